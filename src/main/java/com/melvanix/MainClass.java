/*
 * Connects to a reader over TCP and runs a ten-second read on antenna 1 that reports only tags
 * matching a list of EPC or TID conditions, then stops and closes. main and the PortConnecting
 * callback share the static connID. Tags, debug messages, log messages and GPI events are printed
 * to the console; the other callbacks do nothing.
 */
package com.melvanix;

import com.melvanix.Enumeration.eMatchCode;
import com.melvanix.Enumeration.eReadType;
import com.melvanix.Interface.IAsynchronousMessage;
import com.melvanix.Interface.ISearchDevice;
import com.melvanix.Models.CustomMatchModel;
import com.melvanix.Models.Device_Model;
import com.melvanix.Models.GPI_Model;
import com.melvanix.Models.Tag_Model;

import java.util.ArrayList;

public class MainClass implements IAsynchronousMessage, ISearchDevice {


    public static void main(String[] args){
        try {
            MainClass mc = new MainClass();
            // This is the default "host:port" connection string; the first argument, if given,
            // replaces it.
            connID = "192.168.1.116:9090";
            if (args.length > 0) connID = args[0];
            if (RFIDReader.CreateTcpConn(connID,mc))
            {
                // This stops any read still running and pauses one second, so the filtered read
                // starts from an idle reader.
                RFIDReader.Stop(connID);
                Thread.sleep(1000);
                // Each CustomMatchModel pairs a tag field, EPC or TID, with a hex value. The whole
                // list goes to GetEPC_CustomMatch as its conditions.
                ArrayList<CustomMatchModel> parms = new ArrayList<CustomMatchModel>();
                parms.add(new CustomMatchModel(eMatchCode.EPC, "3030303030303335"));
                parms.add(new CustomMatchModel(eMatchCode.TID, "E281D0112000975658B5B4F6"));
                parms.add(new CustomMatchModel(eMatchCode.EPC, "3030303030303037"));
                RFIDReader._Tag6C.GetEPC_CustomMatch(connID, 1, eReadType.Inventory, parms);
                // The reader keeps reading while main sleeps; tags arrive through OutPutTags on
                // the library's side during this time.
                Thread.sleep(10000);
                RFIDReader.Stop(connID); 
                RFIDReader.CloseConn(connID);
            }
        } catch (Exception ex) {
            // A failed connection prints nothing; only thrown exceptions reach this message.
            System.err.println("发生异常：" + ex.getMessage());
        }
    }

    //连接字符串
    static String connID;
    @Override
    public void OutPutTags(Tag_Model model) {
        System.out.println("EPC:" + model._EPC + ",TID:" + model._TID + ",NXP_BrandID:" + model._NXPBrandIdentify);
    }
    @Override
    public void WriteDebugMsg(String connID,String msg) {
        System.out.println("Debug：     " + msg);
    }

    @Override

    public void WriteLog(String connID,String msg) {
        System.out.println("日志信息：     " + msg);
    }
    @Override
    public void PortConnecting(String connID) {
        // This overwrites the static field, so the later Stop and CloseConn calls in main use the
        // ID the library reported here.
        MainClass.connID = connID;
        System.out.println(connID);
    }
    @Override
    public void PortClosing(String connID) {
    }
    @Override
    public void OutPutTagsOver(String connID) {
    }
    @Override
    public void GPIControlMsg(String connID, GPI_Model ctrlMsg) {
        System.out.println(System.currentTimeMillis() + " 接收红外信号" + ctrlMsg.GpiIndex + " " + ctrlMsg.GpiState + " " + ctrlMsg.StartOrStop);
    }
    @Override
    public void OutPutScanData(String connID, byte[] btData) {

    }
    @Override
    public void DeviceInfo(Device_Model dm) {
    }

    @Override
    public void DebugMsg(String msg) {
    }
}
