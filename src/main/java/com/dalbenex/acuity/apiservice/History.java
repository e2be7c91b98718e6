/*
 * Immutable result entry; ApiClient writes its two fields as the JSON keys "result" and "time" and
 * reads them back into a new instance.
 */
package com.dalbenex.acuity.apiservice;

/** One stored result with its time in seconds since the epoch. */
public class History {
    private final String result;
    private final long time;

    public History(String result, long time) {
        this.result = result;
        this.time = time;
    }

    public String getResult() {
        return result;
    }

    public long getTime() {
        return time;
    }
}
