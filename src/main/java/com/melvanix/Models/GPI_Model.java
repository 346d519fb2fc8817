/*
 * Records one GPI event reported by a reader. The constructor stores the index, state and
 * start/stop flag, copies a 4-byte response number out of the raw packet, and turns an 8-byte UTC
 * stamp into local-time text.
 */
package com.melvanix.Models;

import com.melvanix.Helper.Helper_Protocol;
import com.melvanix.Helper.Helper_String;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class GPI_Model {
    public int GpiIndex;

    public int GpiState;

    public int StartOrStop;

    public String ReaderName;

    public String ReaderSN;

    public byte[] UTC;

    public String UtcTime;

    public byte[] ResponseNo;

    public String ResponseNumber;


    public GPI_Model() {
        GpiIndex = 0;
        GpiState = 0;
        StartOrStop = 0;
        ReaderName = "";
        ReaderSN = "";
        UTC = null;
        UtcTime = "";

        ResponseNo = null;
        ResponseNumber = "";
    }


    public GPI_Model(String readerName, byte[] myData, int gpiIndex, int gpiState, int startOrStop, byte[] uTC) {
        ReaderName = readerName;
        // Stored one higher than received, so an incoming index of 0 is kept as 1.
        GpiIndex = (gpiIndex + 1);
        GpiState = gpiState;
        StartOrStop = startOrStop;
        UTC = uTC;
        try {
            byte[] gpiResponseNo = new byte[4];
            // Takes bytes 11 to 14 of the packet. If myData holds fewer than 15 bytes, arraycopy
            // throws inside the try, and ResponseNo and ResponseNumber stay null rather than "".
            // ReaderSN is never set by this constructor.
            System.arraycopy(myData, 11, gpiResponseNo, 0, gpiResponseNo.length);
            ResponseNo = gpiResponseNo;
            ResponseNumber = Helper_String.ByteToString(gpiResponseNo);
        }catch (Exception e){

        }

        // Bytes 0-3 are taken as seconds and bytes 4-7, divided by 1000, as milliseconds. For
        // example, 100 seconds and 250000 give 100 * 1000 + 250 = 100250 ms after the epoch,
        // formatted in the JVM default time zone.
        long second = Helper_Protocol.GetS32ByBytes(uTC, 0);
        long milliSecond = Helper_Protocol.GetS32ByBytes(uTC, 4) / 1000;
        Date tagTime = new Date(second * 1000 + milliSecond);
        SimpleDateFormat dateFormat = getDateFormat(TimeZone.getDefault());
        UtcTime = dateFormat.format(tagTime);
    }

    /**
     * Builds a new formatter on each call; SimpleDateFormat is not thread-safe, so no instance is
     * shared.
     */
    SimpleDateFormat getDateFormat(TimeZone timeZone) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        dateFormat.setTimeZone(timeZone);
        return dateFormat;
    }
}
