/*
 * Connects to an RFID reader over a serial link and starts a continuous EPC and TID read on
 * antenna 1. Each tag the reader reports arrives through the OutPutTags callback and is printed.
 * main waits for one console token before connecting and a second token before stopping and
 * closing. The new Example instance passed to CreateSerialConn is the listener the library calls
 * back into; every other callback is left empty.
 */
package com.melvanix;

import com.melvanix.Enumeration.eReadType;
import com.melvanix.Interface.IAsynchronousMessage;
import com.melvanix.Models.GPI_Model;
import com.melvanix.Models.Tag_Model;

import java.util.Scanner;

public class Example implements IAsynchronousMessage{
    public static void main(String[] args) {
        try {
            Scanner s=new Scanner(System.in);
            //COM6为串口 需要替换成当前电脑的串口号
            String connID="COM6:115200";
            // The first argument, if given, replaces the default "port:baud" string, which also
            // serves as the connection ID for every later RFIDReader call.
            if(args.length>0) connID=args[0];
            // Nothing happens until the user types a token.
            s.next();
            boolean connected=RFIDReader.CreateSerialConn(connID,new Example());
            if(connected){//连接串口
                System.out.println("connection success...");
                // Stops any read left running, then reads EPC and TID on antenna 1 until the
                // second token.
                RFIDReader.Stop(connID);
                RFIDReader._Tag6C.GetEPC_TID(connID, 1, eReadType.Inventory);
            }
            else {
                System.out.println("connection failure!");
            }
            // This prints even after a failed connection, and the second token still leads to Stop
            // and CloseConn on the same ID.
            System.out.println("Reading...");

            s.next();
            RFIDReader.Stop(connID);
            RFIDReader.CloseConn(connID);
        } catch (Exception e) {
            System.out.println("Exception："+e.getMessage());
        }
    }
    @Override
    public void OutPutTags(Tag_Model model) {
        //epc tid
        System.out.println("EPC："+model._EPC+" TID："+model._TID);
    }
    /**
     * Debug, log, port, GPI and scan events are ignored here.
     */
    @Override
    public void WriteDebugMsg(String connID,String msg) {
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
    public void GPIControlMsg(String connID, GPI_Model ctrlMsg) {

    }
    @Override
    public void OutPutScanData(String connID, byte[] btData) {

    }
}
