package com.melvanix;

import com.melvanix.Enumeration.eAntennaNo;
import com.melvanix.Helper.Helper_String;

public class Tag6B {
    /**
     * 根据读写器天线号，和自己的天线号，生成新的天线号  内部使用
     * 函数会自动补齐天线号，但是不会自动补其他数据
     * @param param
     * @return
     */
    public static String ConvertToNewParam(String param) {
        return ConvertToNewParam(param, null);
    }
    /// <summary>
    /// 根据读写器天线号，和自己的天线号，生成新的天线号  内部使用
    /// 函数会自动补齐天线号，但是不会自动补其他数据
    /// </summary>
    /// <param name="param">参数</param>
    /// <param name="find6B_6CFlag">查找标签的标志位，为空时使用3</param>
    /// <returns>新的参数</returns>
    public static String ConvertToNewParam(String param, String find6B_6CFlag) {
        String newAntParam = "";
        String RFID_6B_Flag = find6B_6CFlag;
        // Null selects flag 3. Write6B, Lock6B and GetLock6B_State pass 1.
        if (null == RFID_6B_Flag)
            RFID_6B_Flag = "3";
        // Fields are separated by "|". The first must be an integer antenna number, or
        // Integer.valueOf throws. split drops trailing empty fields.
        String[] splitParam = param.split("\\|");
        if (splitParam.length >= 2) {
            int antNo = Integer.valueOf(splitParam[0]);
            // Strips the enum offsets from the antenna number, highest first. After each
            // subtraction the value may fall into a lower range and be reduced again.
            if (antNo >= eAntennaNo._24.GetNum())
            {
                antNo -= eAntennaNo._24.GetNum();
            }
            if (antNo >= eAntennaNo._23.GetNum() && antNo < eAntennaNo._24.GetNum())
            {
                antNo -= eAntennaNo._23.GetNum();
            }
            if (antNo >= eAntennaNo._22.GetNum() && antNo < eAntennaNo._23.GetNum())
            {
                antNo -= eAntennaNo._22.GetNum();
            }
            if (antNo >= eAntennaNo._21.GetNum() && antNo < eAntennaNo._22.GetNum())
            {
                antNo -= eAntennaNo._21.GetNum();
            }
            if (antNo >= eAntennaNo._20.GetNum() && antNo < eAntennaNo._21.GetNum())
            {
                antNo -= eAntennaNo._20.GetNum();
            }
            if (antNo >= eAntennaNo._19.GetNum() && antNo < eAntennaNo._20.GetNum())
            {
                antNo -= eAntennaNo._19.GetNum();
            }
            if (antNo >= eAntennaNo._18.GetNum() && antNo < eAntennaNo._19.GetNum())
            {
                antNo -= eAntennaNo._18.GetNum();
            }
            if (antNo >= eAntennaNo._17.GetNum() && antNo < eAntennaNo._18.GetNum())
            {
                antNo -= eAntennaNo._17.GetNum();
            }
            if (antNo >= eAntennaNo._16.GetNum() && antNo < eAntennaNo._17.GetNum())
            {
                antNo -= eAntennaNo._16.GetNum();
            }
            if (antNo >= eAntennaNo._15.GetNum() && antNo < eAntennaNo._16.GetNum())
            {
                antNo -= eAntennaNo._15.GetNum();
            }
            if (antNo >= eAntennaNo._14.GetNum() && antNo < eAntennaNo._15.GetNum())
            {
                antNo -= eAntennaNo._14.GetNum();
            }
            if (antNo >= eAntennaNo._13.GetNum() && antNo < eAntennaNo._14.GetNum())
            {
                antNo -= eAntennaNo._13.GetNum();
            }
            if (antNo >= eAntennaNo._12.GetNum() && antNo < eAntennaNo._13.GetNum())
            {
                antNo -= eAntennaNo._12.GetNum();
            }
            if (antNo >= eAntennaNo._11.GetNum() && antNo < eAntennaNo._12.GetNum())
            {
                antNo -= eAntennaNo._11.GetNum();
            }
            if (antNo >= eAntennaNo._10.GetNum() && antNo < eAntennaNo._11.GetNum())
            {
                antNo -= eAntennaNo._10.GetNum();
            }
            if (antNo >= eAntennaNo._9.GetNum() && antNo < eAntennaNo._10.GetNum())
            {
                antNo -= eAntennaNo._9.GetNum();
            }
            newAntParam =  newAntParam + antNo +"|";

            // highPart is the total amount removed, counted in units of 256 and truncated. For
            // example, removing 512 gives highPart 2.
            int highPart = (Integer.valueOf(splitParam[0]) - antNo) / 256;
            for (int i = 1; i < splitParam.length; i++)
            {
                newAntParam = newAntParam  + splitParam[i] + "|";
            }
            // Drops the "|" left after the last field.
            newAntParam = Helper_String.trimEnd(newAntParam,'|');
            if (highPart > 0)
            {
                // If the last field already holds a "key,value" condition, the flag block joins it
                // with "&"; otherwise it becomes a new "|" field. For example, highPart 2 with the
                // default flag gives "|3,0002".
                if (splitParam[splitParam.length - 1].contains(","))
                {
                    newAntParam = newAntParam  + "&"+ RFID_6B_Flag+"," + Helper_String.PadLeft(Integer.toHexString(highPart),4,'0');
                }
                else
                {
                    newAntParam = newAntParam  + "|"+RFID_6B_Flag+"," + Helper_String.PadLeft(Integer.toHexString(highPart),4,'0');
                }
            }
            return newAntParam;
        } else {
            // Fewer than two fields: the param is returned unchanged, with no antenna conversion.
            return param;
        }
    }
    /**
     * 获取6B标签数据
     * @param address		要读取标签的起始地址
     * @param length		要读取标签的长度
     */
    public static int Get6B(String connID, int antenna, int address, int length)  {
        int oscRet;
        try
        {
            oscRet = RFIDReader.GetReturnData(RFIDReader.Get6B(connID, ConvertToNewParam(antenna + "|" + address + "|" + length)));
        }
        catch(Exception ex)
        {
            // Any exception, including a bad number, is reported as -1.
            oscRet = -1;
        }
        return oscRet;
    }
    /**
     *
     * @param antenna
     * @param address
     * @param length
     * @param cmd 比较指令
     * @param data 比较的数据
     * @return
     */
    public static int Get6B_UserData(String connID, int antenna, int address, int length, int cmd, int data)
    {
        int oscRet;
        try
        {
            String parm = null;
            parm = antenna + "|" + address + "|" + length + "|";
            // cmd and data are each written as at least two lowercase hex digits. For example, cmd
            // 1 and data 16 give the condition "1,0110". Values above 255 widen the field.
            oscRet = RFIDReader.GetReturnData(RFIDReader.Get6B(connID, ConvertToNewParam(parm + 1 + "," + String.format("%02x",cmd)+String.format("%02x",data))));
        }
        catch(Exception ex)
        {
            oscRet = -1;
        }
        return oscRet;
    }
    /**
     * 提供6B标签条件盘存到的数据，并附加TID比较条件
     * @param connID
     * @param antenna
     * @param address
     * @param length
     * @param cmd
     * @param data
     * @param TID
     * @return
     */
    public static int Get6B_UserData_MatchTID(String connID, int antenna, int address, int length, int cmd, int data, String TID)
    {
        int oscRet;
        try
        {
            String parm = null;
            parm = antenna + "|" + address + "|" + length + "|";
            parm += 1 + "," + String.format("%02x",cmd) + String.format("%02x",data) + "&";
            // Two conditions are joined by "&": the cmd/data one keyed 1 and the TID keyed 2.
            // Because the last field contains ",", any antenna flag is also joined with "&".
            parm += 2+ "," + TID;
            oscRet = RFIDReader.GetReturnData(RFIDReader.Get6B(connID, ConvertToNewParam(parm)));
        }
        catch(Exception ex)
        {
            oscRet = -1;
        }
        return oscRet;
    }
    /**
     * 写6B标签数据
     * @name Write6B
     * @param address 写入数据起始地址
     * @param value 写入的数据
     */
    public static int Write6B(String connID,int antenna,String tid, int address, String value)
    {
        int oscRet;
        try
        {
            String parm = null;
            parm = antenna + "|" + tid + "|" + String.valueOf(address) + "|";
            oscRet = RFIDReader.GetReturnData(RFIDReader.Write6B(connID, ConvertToNewParam(parm+value, "1")));
        }
        catch(Exception ex)
        {
            oscRet = -1;
        }
        return oscRet;
    }
    /**
     * 锁定6B用户数据区
     */
    public static int Lock6B(String connID, int antenna, String tid, int address)
    {
        int oscRet = -1;
        // There is no try here, so exceptions from the reader call propagate instead of returning
        // -1.
        oscRet = RFIDReader.GetReturnData(RFIDReader.Lock6B(connID, ConvertToNewParam(antenna + "|" + tid + "|" + address,"1")));
        return oscRet;
    }
    /**
     * 获取用户区锁定状态
     */
    public static String GetLock6B_State(String connID, int antenna, String tid, int address)
    {
        String oscRet = "-1";
        oscRet = RFIDReader.GetLock6B(connID, ConvertToNewParam(antenna + "|" + tid + "|" + address,"1"));
        return oscRet;
    }
}
