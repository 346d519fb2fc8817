/*
 * Runs the same kind of timed inventory through the Reader class: connect with a "TCP:host:port"
 * string, set antenna 1 as the working antenna, read for twenty seconds, then stop and close. The
 * static initializer builds one listener and one Reader, which main shares. Only OutPutTags
 * produces output; every other callback is empty.
 */
package com.melvanix;

import com.milerio.Interface.IAsynchronousMessage;
import com.milerio.Reader;
import com.milerio.enumeration.EReaderEnum;
import com.milerio.model.GPI_Model;
import com.milerio.model.ReaderWorkingAntSet_Model;
import com.milerio.model.Tag_Model;

public class MainClassNew implements IAsynchronousMessage {

    static MainClassNew mc;
    static Reader reader;
    static  {
        // This runs when the class loads, so mc and reader exist before main uses them.
        mc = new MainClassNew();
       reader = new Reader();
    };
    public static void main(String[] args){
        try {
            String conn = "TCP:192.168.1.116:9090";
            if (args.length > 0) conn = args[0];
            if(reader.initReader(conn, mc)) {
                // 设置工作天线
                ReaderWorkingAntSet_Model amodel = new ReaderWorkingAntSet_Model(new Integer[]{1});
                // The antenna setting is applied before inventory starts.
                reader.paramSet(EReaderEnum.WO_RFIDWorkingAnt, amodel);
                reader.inventory();
                // The sleep keeps main alive while tags arrive through callbacks.
                Thread.sleep(20000);
                reader.stop();
                reader.closeConnect();
            }
        } catch (Exception ex) {
            // If initReader returns false, nothing is printed; only exceptions reach this message.
            System.err.println("发生异常：" + ex.getMessage());
        }
    }

    //实现接口

    @Override
    public void OutPutTags(Tag_Model model) {
        System.out.println("EPC:" + model._EPC + ",TID:" + model._TID + ",NXP_BrandID:" + model._NXPBrandIdentify);
    }

    @Override
    public void WriteDebugMsg(String connID, String msg) {

    }

    @Override
    public void WriteLog(String connID, String msg) {

    }

    @Override
    public void PortConnecting(String connID) {

    }

    @Override
    public void PortClosing(String connID) {

    }

    @Override
    public void OutPutTagsOver(String connID) {

    }

    @Override
    public void GPIControlMsg(String connID, GPI_Model gpiModel) {

    }

    @Override
    public void OutPutScanData(String connID, byte[] data) {

    }
}
