// Stand-in for Bytedance AppLog SDK: records and logs its calls.
package com.bytedance.applog;

public interface ILogger {
    void log(String msg, Throwable t);
}
