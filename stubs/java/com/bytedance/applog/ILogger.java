// Stand-in for Bytedance AppLog SDK (no registry serves it): records and logs what it is given.
package com.bytedance.applog;

public interface ILogger {
    void log(String msg, Throwable t);
}
