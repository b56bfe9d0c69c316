// Stand-in for Bytedance AppLog SDK (not served by any registry we reach): records and logs what it is given.
package com.bytedance.applog;

public interface ILogger {
    void log(String msg, Throwable t);
}
