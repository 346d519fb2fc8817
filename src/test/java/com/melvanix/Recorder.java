/*
 * Implements both SDK callback interfaces by appending each call's argument to a public list, so
 * tests can check what arrived. The lists are CopyOnWriteArrayList, letting test code read and
 * iterate while callbacks add from other threads. Await polls a condition until it holds or five
 * seconds pass, and Read joins Clear, a read call and a wait for tags-over into one step.
 */
package com.melvanix;

import com.melvanix.Interface.IAsynchronousMessage;
import com.melvanix.Interface.ISearchDevice;
import com.melvanix.Models.Device_Model;
import com.melvanix.Models.GPI_Model;
import com.melvanix.Models.Tag_Model;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** Test callback that keeps everything the SDK hands it. */
public class Recorder implements IAsynchronousMessage, ISearchDevice {
    public final List<Tag_Model> tags = new CopyOnWriteArrayList<Tag_Model>();
    public final List<String> tagsOver = new CopyOnWriteArrayList<String>();
    /**
     * Connect, close, debug and device records survive Clear, so a test can check them after any
     * number of reads.
     */
    public final List<String> connecting = new CopyOnWriteArrayList<String>();
    public final List<String> closing = new CopyOnWriteArrayList<String>();
    public final List<String> debug = new CopyOnWriteArrayList<String>();
    public final List<GPI_Model> gpi = new CopyOnWriteArrayList<GPI_Model>();
    public final List<byte[]> scans = new CopyOnWriteArrayList<byte[]>();
    public final List<Device_Model> devices = new CopyOnWriteArrayList<Device_Model>();

    /** Waits up to five seconds for the condition. */
    public static boolean Await(BooleanSupplier condition) throws InterruptedException {
        // A condition already true returns at once; otherwise it is polled every 20 ms, and the
        // last check can land just past five seconds.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                return false;
            Thread.sleep(20);
        }
        return true;
    }

    /** Runs a single (or timed) read and returns its tags once tags-over came. */
    public List<Tag_Model> Read(Callable<Integer> read) throws Exception {
        // Clearing first keeps tags and tags-over from an earlier read from satisfying this one.
        Clear();
        int code = read.call();
        // A nonzero code fails at once without waiting; otherwise the wait ends on the first
        // tags-over from any link.
        if (code != 0 || !Await(() -> !tagsOver.isEmpty()))
            throw new AssertionError("read " + code + ", tags-over " + tagsOver);
        // The copy is a snapshot, so tags arriving later do not change the returned list.
        return new ArrayList<Tag_Model>(tags);
    }

    public void Clear() {
        tags.clear();
        tagsOver.clear();
        gpi.clear();
        scans.clear();
    }

    @Override
    public void OutPutTags(Tag_Model model) { tags.add(model); }
    @Override
    public void WriteDebugMsg(String connID, String msg) { debug.add(msg); }
    /**
     * Log lines are dropped, while debug messages are kept in debug.
     */
    @Override
    public void WriteLog(String connID, String msg) { }
    @Override
    public void PortConnecting(String connID) { connecting.add(connID); }
    @Override
    public void PortClosing(String connID) { closing.add(connID); }
    @Override
    public void OutPutTagsOver(String connID) { tagsOver.add(connID); }
    @Override
    public void GPIControlMsg(String connID, GPI_Model model) { gpi.add(model); }
    @Override
    public void OutPutScanData(String connID, byte[] data) { scans.add(data); }
    @Override
    public void DeviceInfo(Device_Model dm) { devices.add(dm); }
    @Override
    public void DebugMsg(String msg) { }
}
