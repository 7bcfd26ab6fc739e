/* Stand-in for the Adjust ad attribution SDK: its log level. */
package com.adjust.sdk;

public enum LogLevel {
    /**
     * Only VERBOSE here, while Adjust defines more levels.
     */
    VERBOSE
}
