/*
 * Builds text commands for tag reads, writes, locks, kills and option settings and sends them to
 * the reader named by the reader string, then returns the reader's numeric reply. Most builders
 * start with the antenna number and a read type or memory area. They then add a field of
 * code,hexvalue segments joined by '&' and pass the whole string through ConvertToNewParam, which
 * splits a large antenna number into a small one plus a hex extension segment. Most match filters
 * share one layout: segment 1, an area code, a 16-bit bit address, a one-byte bit length and the
 * hex data. The conversion methods near the end decode sensor hex strings held on a Tag_Model into
 * temperature values. Nothing is kept between calls, and each request method keeps -1 or an empty
 * string when anything inside its try throws.
 */
package com.melvanix;

import com.melvanix.Enumeration.eAntennaNo;
import com.melvanix.Enumeration.eLockArea;
import com.melvanix.Enumeration.eLockType;
import com.melvanix.Enumeration.eMatchCode;
import com.melvanix.Enumeration.eReadType;
import com.melvanix.Helper.Helper_Byte;
import com.melvanix.Helper.Helper_Protocol;
import com.melvanix.Helper.Helper_String;
import com.melvanix.Models.CustomMatchModel;
import com.melvanix.Models.G2V2AuthenticateModel;
import com.melvanix.Models.Tag_Model;

import java.util.List;

/**
 * Every member is static. Callers choose an overload by the filter they need: none, an EPC match,
 * or a TID match, each optionally with an addition segment. The return value is whatever
 * RFIDReader.GetReturnData makes of the reader's reply.
 */
public class Tag6C {
    /**
     * Uses the default extension code "10", which the read builders rely on. Writes pass "4" and
     * lock or destroy pass "3" through the two-argument form.
     */
    public static String ConvertToNewParam(String param) {
        return ConvertToNewParam(param, null);
    }

    /**
     * Reduces the leading antenna number to what is left after the eAntennaNo steps below. When
     * those steps removed any amount, it re-adds that amount divided by 256 as a four-digit hex
     * segment tagged with userDataCommand. A non-numeric first field throws NumberFormatException
     * to the caller, and every caller here catches it and returns -1.
     */
    public static String ConvertToNewParam(String param, String userDataCommand) {
        int antNo;
        if (null == userDataCommand) {
            userDataCommand = "10";
        }
        // Java's split drops trailing empty strings, so a param ending in '|' yields only its
        // non-empty fields and the rebuilt string loses that trailing bar.
        String[] splitParam = param.split("\\|");
        // A bare antenna number has no later field to carry an extension, so it is returned
        // exactly as given.
        if (splitParam.length < 2) {
            return param;
        }
        String newparam = "";
        // Integer.valueOf accepts only a decimal integer, so the first field must already be a
        // plain number when it reaches this point.
        antNo = Integer.valueOf(splitParam[0]);   //天线号
        // These steps must run from the highest enum value down. Each one fires only while antNo
        // lies between two neighbouring eAntennaNo values, and its subtraction drops the value
        // into a lower band that the next step then checks. The first step has no upper bound and
        // subtracts only once. A value already below eAntennaNo._9 passes through untouched.
        if (antNo >= eAntennaNo._24.GetNum()) {    //天线号24以上
            antNo -= eAntennaNo._24.GetNum();
        }
        if (antNo >= eAntennaNo._23.GetNum() && antNo < eAntennaNo._24.GetNum()) {   //天线24以下23以上
            antNo -= eAntennaNo._23.GetNum();
        }
        if (antNo >= eAntennaNo._22.GetNum() && antNo < eAntennaNo._23.GetNum()) {
            antNo -= eAntennaNo._22.GetNum();
        }
        if (antNo >= eAntennaNo._21.GetNum() && antNo < eAntennaNo._22.GetNum()) {
            antNo -= eAntennaNo._21.GetNum();
        }
        if (antNo >= eAntennaNo._20.GetNum() && antNo < eAntennaNo._21.GetNum()) {
            antNo -= eAntennaNo._20.GetNum();
        }
        if (antNo >= eAntennaNo._19.GetNum() && antNo < eAntennaNo._20.GetNum()) {
            antNo -= eAntennaNo._19.GetNum();
        }
        if (antNo >= eAntennaNo._18.GetNum() && antNo < eAntennaNo._19.GetNum()) {
            antNo -= eAntennaNo._18.GetNum();
        }
        if (antNo >= eAntennaNo._17.GetNum() && antNo < eAntennaNo._18.GetNum()) {
            antNo -= eAntennaNo._17.GetNum();
        }
        if (antNo >= eAntennaNo._16.GetNum() && antNo < eAntennaNo._17.GetNum()) {   //天线17以下16以上
            antNo -= eAntennaNo._16.GetNum();
        }
        if (antNo >= eAntennaNo._15.GetNum() && antNo < eAntennaNo._16.GetNum()) {
            antNo -= eAntennaNo._15.GetNum();
        }
        if (antNo >= eAntennaNo._14.GetNum() && antNo < eAntennaNo._15.GetNum()) {
            antNo -= eAntennaNo._14.GetNum();
        }
        if (antNo >= eAntennaNo._13.GetNum() && antNo < eAntennaNo._14.GetNum()) {
            antNo -= eAntennaNo._13.GetNum();
        }
        if (antNo >= eAntennaNo._12.GetNum() && antNo < eAntennaNo._13.GetNum()) {
            antNo -= eAntennaNo._12.GetNum();
        }
        if (antNo >= eAntennaNo._11.GetNum() && antNo < eAntennaNo._12.GetNum()) {  //天线12以下11以上
            antNo -= eAntennaNo._11.GetNum();
        }
        if (antNo >= eAntennaNo._10.GetNum() && antNo < eAntennaNo._11.GetNum()) {
            antNo -= eAntennaNo._10.GetNum();
        }
        if (antNo >= eAntennaNo._9.GetNum() && antNo < eAntennaNo._10.GetNum()) {
            antNo -= eAntennaNo._9.GetNum();
        }
        // The reduced number replaces the original as the first field. Everything else is copied
        // after it.
        newparam = newparam + antNo + "|";    //7|2|01
        // The amount the steps removed, in units of 256. For example, if the steps removed 512 in
        // total, the extension value is 2. A number the steps left alone gives 0, and no segment
        // is added.
        antNo = (Integer.valueOf(splitParam[0]) - antNo) / 256;  //扩展天线号的高位部分
        // Each field after the antenna is copied in order and followed by '|', so the trim below
        // is needed to drop the final bar before anything is appended.
        for (int k = 1; k < splitParam.length; k++) {
            newparam = newparam + splitParam[k] + "|"; //继续拼接天线号后的剩余参数
        }
        newparam = Helper_String.trimEnd(newparam, '|');  //去除末尾的|
        // Only a non-zero extension adds text. With the example value 2 and the default code, the
        // added segment is 10,0002, padded by PadLeft to four hex digits.
        if (antNo > 0) {
            if (splitParam[splitParam.length - 1].contains(",")) {   //最后一段已是带编码的参数，用&追加
                newparam = newparam + "&" + userDataCommand + "," + Helper_String.PadLeft(Integer.toHexString(antNo), 4, '0');
            } else {
                // Otherwise the last field is plain data, such as the PC plus EPC hex of WriteEPC
                // or a bare read type, so the segment becomes a new field after '|'. For example,
                // 'n|1' with extension 2 ends as 'n|1|10,0002'.
                newparam = newparam + "|" + userDataCommand + "," + Helper_String.PadLeft(Integer.toHexString(antNo), 4, '0');
            }
        }
        return newparam;
    }

    /**
     * 普通读EPC
     *
     * @param reader
     * @param ant        天线
     * @param readType 读取类型
     * @return
     */
    public static int GetEPC(String reader, int ant, eReadType readType) {
        // Stays -1 when building the string or the reader call throws, because the catch below
        // discards the exception without rethrowing.
        int num = -1;
        try {
            // Uses the read type's numeric value. With no segment field the string is just
            // 'ant|type', so an antenna extension from ConvertToNewParam is added as a new '|'
            // field.
            String param = ant + "|" + readType.GetNum();
            num = RFIDReader.GetReturnData(RFIDReader.Read_EPC(reader, ConvertToNewParam(param)));
        } catch (Exception ex) {
        }
        return num;
    }

    /**
     * Adds the caller's addition as segment 5 in its own field, giving 'ant|type|5,addition'. A
     * null addition makes trim throw inside the try, so the method returns -1 without sending.
     */
    public static int GetEPC(String reader, int ant, eReadType readType, String addition) {
        int num = -1;
        try {
            String param = ant + "|" + readType.GetNum();
            param = param + "|5," + addition.trim();
            num = RFIDReader.GetReturnData(RFIDReader.Read_EPC(reader, ConvertToNewParam(param)));
        } catch (Exception ex) {
        }
        return num;
    }


    /**
     * Filters the inventory on matchepc in area 01 at the fixed bit address 0020, which is 32
     * bits, the start of word 2. The filter is followed by the bit length and the hex data.
     */
    public static int GetEPC_MatchEPC(String reader, int ant, eReadType readType, String matchepc) {
        int num = -1;
        try {
            String param = ant + "|" + readType + "|";
            String hexstr = "0020";
            hexstr = "01" + "0020";
            // Bit length is hex characters times 4, cast to one byte. A 24-character EPC gives 96
            // (0x60). Above 63 characters the byte wraps, so 64 characters give 256, which becomes
            // 0.
            hexstr = hexstr + Helper_String.PrintHexString((byte) (matchepc.trim().length() * 4));
            hexstr += matchepc.trim();
            param += "1," + hexstr;

            num = RFIDReader.GetReturnData(RFIDReader.Read_EPC(reader, ConvertToNewParam(param)));

        } catch (Exception ex) {
        }
        return num;
    }

    /**
     * Same filter with a start chosen by the caller. addr counts 16-bit words after the first two,
     * so addr 0 gives (0+2)×16 = 32, the same 0020 the shorter overload uses, and addr 1 gives 48
     * (0x0030).
     */
    public static int GetEPC_MatchEPC(String reader, int ant, eReadType readType, String matchepc, int addr) {
        int num = -1;
        try {
            String param = ant + "|" + readType + "|";
            String hexstr = "0020";
            hexstr = "01" + Helper_Protocol.GetHexStringByUInt16((addr + 2) * 16);
            hexstr = hexstr + Helper_String.PrintHexString((byte) (matchepc.trim().length() * 4));
            hexstr += matchepc.trim();
            param += "1," + hexstr;
            num = RFIDReader.GetReturnData(RFIDReader.Read_EPC(reader, ConvertToNewParam(param)));

        } catch (Exception ex) {
        }
        return num;
    }

    /**
     * As the addr overload, with the addition joined to the filter field after '&' as segment 5.
     * The final field reads 1,<filter>&5,<addition>.
     */
    public static int GetEPC_MatchEPC(String reader, int ant, eReadType readType, String matchepc, int addr, String addition) {
        int num = -1;
        try {
            String param = ant + "|" + readType + "|";
            String hexstr = "0020";
            hexstr = "01" + Helper_Protocol.GetHexStringByUInt16((addr + 2) * 16);
            hexstr = hexstr + Helper_String.PrintHexString((byte) (matchepc.trim().length() * 4));
            hexstr += matchepc.trim();
            param += "1," + hexstr;
            param = param + "&5," + addition.trim();
            num = RFIDReader.GetReturnData(RFIDReader.Read_EPC(reader, ConvertToNewParam(param)));

        } catch (Exception ex) {
        }
        return num;
    }

    /**
     * TID filter in area 02 at bit address 0000, followed by matchtid's bit length and the hex
     * itself. The antenna extension joins this field after '&' because it contains a comma.
     */
    public static int GetEPC_MatchTID(String reader, int ant, eReadType readType, String matchtid) {
        int num = -1;
        try {
            String param = ant + "|" + readType + "|";
            String hexstr = "0020";
            hexstr = "02" + "0000";
            hexstr = hexstr + Helper_String.PrintHexString((byte) (matchtid.trim().length() * 4));
            hexstr += matchtid.trim();
            param += "1," + hexstr;
            num = RFIDReader.GetReturnData(RFIDReader.Read_EPC(reader, ConvertToNewParam(param)));

        } catch (Exception ex) {
        }
        return num;
    }

    /**
     * TID match starting at word addr. Here the bit address is addr×16 with no offset, so addr 2
     * gives 32 (0x0020), unlike the EPC filters, which add 2 words first.
     */
    public static int GetEPC_MatchTID(String reader, int ant, eReadType readType, String tid, int addr) {
        int num = -1;
        try {
            String param = ant + "|" + readType + "|";
            String hexstr = "0020";
            hexstr = "02" + Helper_Protocol.GetHexStringByUInt16(addr * 16);
            hexstr = hexstr + Helper_String.PrintHexString((byte) (tid.trim().length() * 4));
            hexstr += tid.trim();
            param += "1," + hexstr;
            num = RFIDReader.GetReturnData(RFIDReader.Read_EPC(reader, ConvertToNewParam(param)));

        } catch (Exception ex) {
        }
        return num;
    }

    /**
     * TID filter from word addr with the addition joined after it as segment 5. A null tid or
     * addition throws and yields -1.
     */
    public static int GetEPC_MatchTID(String reader, int ant, eReadType readType, String tid, int addr, String addition) {
        int num = -1;
        try {
            String param = ant + "|" + readType + "|";
            String hexstr = "0020";
            hexstr = "02" + Helper_Protocol.GetHexStringByUInt16(addr * 16);
            hexstr = hexstr + Helper_String.PrintHexString((byte) (tid.trim().length() * 4));
            hexstr += tid.trim();
            param += "1," + hexstr;
            param = param + "&5," + addition.trim();
            num = RFIDReader.GetReturnData(RFIDReader.Read_EPC(reader, ConvertToNewParam(param)));

        } catch (Exception ex) {
        }
        return num;
    }

    /**
     * Adds the fixed segment 2,0006, which each builder in this class with TID in its name sends,
     * as the segment field after the read type.
     */
    public static int GetEPC_TID(String reader, int ant, eReadType readType) {
        int num = -1;
        try {
            String param = ant + "|" + readType.GetNum();
            param = param + "|2,0006";
            num = RFIDReader.GetReturnData(RFIDReader.Read_EPC(reader, ConvertToNewParam(param)));

        } catch (Exception ex) {
        }
        return num;
    }

    /**
     * The 2,0006 segment and the addition share one field, joined by '&'. Segment 5 comes second.
     */
    public static int GetEPC_TID(String reader, int ant, eReadType readType, String addition) {
        int num = -1;
        try {
            String param = ant + "|" + readType.GetNum();
            param = param + "|2,0006";
            param = param + "&5," + addition.trim();
            num = RFIDReader.GetReturnData(RFIDReader.Read_EPC(reader, ConvertToNewParam(param)));

        } catch (Exception ex) {
        }
        return num;
    }

    /**
     * NXP芯片指令，读取EPC的同时读取TID
     */
    public static int GetEPC_TID_NXP(String reader, int ant, eReadType readType) {
        int num = -1;
        try {
            String param = ant + "|" + readType.GetNum();
            // The 17,01 segment is joined to 2,0006 in the same field. Any antenna extension from
            // ConvertToNewParam also lands there after another '&'.
            param = param + "|2,0006&17,01";
            num = RFIDReader.GetReturnData(RFIDReader.Read_EPC(reader, ConvertToNewParam(param)));
        } catch (Exception ex) {
        }
        return num;
    }

    /**
     * Field layout is 'ant|type|2,0006&1,<filter>', with the TID segment first and the EPC filter
     * at fixed bit address 0020 after it.
     */
    public static int GetEPC_TID_MatchEPC(String reader, int ant, eReadType readType, String matchepc) {
        int num = -1;
        try {
            String param = ant + "|" + readType + "|";
            param += "2,0006&";
            String hexstr = "0020";
            hexstr = "01" + "0020";
            hexstr = hexstr + Helper_String.PrintHexString((byte) (matchepc.trim().length() * 4));
            hexstr += matchepc.trim();
            param += "1," + hexstr;
            num = RFIDReader.GetReturnData(RFIDReader.Read_EPC(reader, ConvertToNewParam(param)));

        } catch (Exception ex) {
        }
        return num;
    }

    /**
     * Same as the previous overload, but the EPC filter starts at word addr+2. addr 0 reproduces
     * the fixed 0020 address.
     */
    public static int GetEPC_TID_MatchEPC(String reader, int ant, eReadType readType, String matchepc, int addr) {
        int num = -1;
        try {
            String param = ant + "|" + readType.GetNum();
            param += "|2,0006&";
            String hexstr = "0020";
            hexstr = "01" + Helper_Protocol.GetHexStringByUInt16((addr + 2) * 16);
            hexstr = hexstr + Helper_String.PrintHexString((byte) (matchepc.trim().length() * 4));
            hexstr += matchepc.trim();
            param += "1," + hexstr;
            num = RFIDReader.GetReturnData(RFIDReader.Read_EPC(reader, ConvertToNewParam(param)));

        } catch (Exception ex) {
        }
        return num;
    }

    /**
     * Segment order in the final field is 2, then 1, then 5. A null addition throws before any
     * request is sent.
     */
    public static int GetEPC_TID_MatchEPC(String reader, int ant, eReadType readType, String matchepc, int addr, String addition) {
        int num = -1;
        try {
            String param = ant + "|" + readType.GetNum();
            param += "|2,0006&";
            String hexstr = "0020";
            hexstr = "01" + Helper_Protocol.GetHexStringByUInt16((addr + 2) * 16);
            hexstr = hexstr + Helper_String.PrintHexString((byte) (matchepc.trim().length() * 4));
            hexstr += matchepc.trim();
            param += "1," + hexstr;
            param = param + "&5," + addition.trim();
            num = RFIDReader.GetReturnData(RFIDReader.Read_EPC(reader, ConvertToNewParam(param)));

        } catch (Exception ex) {
        }
        return num;
    }

    /**
     * TID segment first, then a TID filter at bit address 0000 covering matchtid's full length.
     */
    public static int GetEPC_TID_MatchTID(String reader, int ant, eReadType readType, String matchtid) {
        int num = -1;
        try {
            String param = ant + "|" + readType.GetNum();
            param += "|2,0006&";
            String hexstr = "0020";
            hexstr = "02" + "0000";
            hexstr = hexstr + Helper_String.PrintHexString((byte) (matchtid.trim().length() * 4));
            hexstr += matchtid.trim();
            param += "1," + hexstr;
            num = RFIDReader.GetReturnData(RFIDReader.Read_EPC(reader, ConvertToNewParam(param)));

        } catch (Exception ex) {
        }
        return num;
    }

    /**
     * TID filter from bit addr×16 after the TID segment. A negative addr still goes through
     * GetHexStringByUInt16 unchanged.
     */
    public static int GetEPC_TID_MatchTID(String reader, int ant, eReadType readType, String matchtid, int addr) {
        int num = -1;
        try {
            String param = ant + "|" + readType.GetNum();
            param += "|2,0006&";
            String hexstr = "0020";
            hexstr = "02" + Helper_Protocol.GetHexStringByUInt16(addr * 16);
            hexstr = hexstr + Helper_String.PrintHexString((byte) (matchtid.trim().length() * 4));
            hexstr += matchtid.trim();
            param += "1," + hexstr;
            num = RFIDReader.GetReturnData(RFIDReader.Read_EPC(reader, ConvertToNewParam(param)));

        } catch (Exception ex) {
        }
        return num;
    }

    /**
     * Same as the addr overload, with segment 5 added last in the field.
     */
    public static int GetEPC_TID_MatchTID(String reader, int ant, eReadType readType, String matchtid, int addr, String addition) {
        int num = -1;
        try {
            String param = ant + "|" + readType.GetNum();
            param += "|2,0006&";
            String hexstr = "0020";
            hexstr = "02" + Helper_Protocol.GetHexStringByUInt16(addr * 16);
            hexstr = hexstr + Helper_String.PrintHexString((byte) (matchtid.trim().length() * 4));
            hexstr += matchtid.trim();
            param += "1," + hexstr;
            param = param + "&5," + addition.trim();
            num = RFIDReader.GetReturnData(RFIDReader.Read_EPC(reader, ConvertToNewParam(param)));

        } catch (Exception ex) {
        }
        return num;
    }

    /**
     * Adds segment 3, a user-data read. readAddr is written as a 16-bit value taken as given, not
     * multiplied by 16 like match addresses, and readLen is one byte. A readLen above 255 wraps,
     * so 256 becomes 0.
     */
    public static int GetEPC_TID_UserData(String reader, int ant, eReadType readType, int readAddr, int readLen) {
        int num = -1;
        try {
            String param = ant + "|" + readType.GetNum();
            param += "|2,0006&";
            String hexstr = "";
            hexstr = Helper_Protocol.GetHexStringByUInt16(readAddr) + Helper_String.PrintHexString((byte) readLen);
            param += "3," + hexstr;
            num = RFIDReader.GetReturnData(RFIDReader.Read_EPC(reader, ConvertToNewParam(param)));
        } catch (Exception ex) {
        }
        return num;
    }

    /**
     * Segments are 2,0006, then the segment 3 read, then the addition as segment 5, all in one
     * field.
     */
    public static int GetEPC_TID_UserData(String reader, int ant, eReadType readType, int readAddr, int readLen, String addition) {
        int num = -1;
        try {
            String param = ant + "|" + readType.GetNum();
            param += "|2,0006&";
            String hexstr = "";
            hexstr = Helper_Protocol.GetHexStringByUInt16(readAddr) + Helper_String.PrintHexString((byte) readLen);
            param += "3," + hexstr;
            param = param + "&5," + addition.trim();
            num = RFIDReader.GetReturnData(RFIDReader.Read_EPC(reader, ConvertToNewParam(param)));


        } catch (Exception ex) {
        }
        return num;
    }

    /**
     * Segments run 2, then 3, then the EPC filter 1. Segment 3 ends with '&' because the filter
     * follows in the same field.
     */
    public static int GetEPC_TID_UserData_MatchEPC(String reader, int ant, eReadType readType, int readAddr, int readLen, String matchepc) {
        int num = -1;
        try {
            String param = ant + "|" + readType.GetNum();
            param += "|2,0006&";
            String hexstr = "";
            hexstr = Helper_Protocol.GetHexStringByUInt16(readAddr) + Helper_String.PrintHexString((byte) readLen);
            param += "3," + hexstr + "&";
            String matchstr = "0020";
            matchstr = "01" + "0020";
            matchstr = matchstr + Helper_String.PrintHexString((byte) (matchepc.trim().length() * 4));
            matchstr += matchepc.trim();
            param += "1," + matchstr;
            num = RFIDReader.GetReturnData(RFIDReader.Read_EPC(reader, ConvertToNewParam(param)));
        } catch (Exception ex) {
        }
        return num;
    }

    /**
     * Returns from inside both the try and the catch. The outcome matches the other builders: the
     * reader's reply, or -1 when anything throws.
     */
    public static int GetEPC_TID_UserData_MatchEPC(String reader, int ant, eReadType readType, int readAddr, int readLen, String matchepc, int addr) {
        int num = -1;
        try {
            String param = ant + "|" + readType.GetNum();
            param += "|2,0006&";
            String hexstr = "";
            hexstr = Helper_Protocol.GetHexStringByUInt16(readAddr) + Helper_String.PrintHexString((byte) readLen);
            param += "3," + hexstr + "&";
            String matchstr = "0020";
            matchstr = "01" + Helper_Protocol.GetHexStringByUInt16((addr + 2) * 16);
            matchstr = matchstr + Helper_String.PrintHexString((byte) (matchepc.trim().length() * 4));
            matchstr += matchepc.trim();
            param += "1," + matchstr;
            num = RFIDReader.GetReturnData(RFIDReader.Read_EPC(reader, ConvertToNewParam(param)));
            return num;
        } catch (Exception ex) {
            return num;
        }
    }

    /**
     * Full form with segments 2, 3, 1 and 5 in that order. The EPC filter starts at word addr+2.
     */
    public static int GetEPC_TID_UserData_MatchEPC(String reader, int ant, eReadType readType, int readAddr, int readLen, String matchepc, int addr, String addition)
    {
        int num = -1;
        try
        {
            String param = ant + "|" + readType.GetNum();
            param += "|2,0006&";
            String hexstr = "";
            hexstr = Helper_Protocol.GetHexStringByUInt16(readAddr) + Helper_String.PrintHexString((byte)readLen);
            param += "3," + hexstr + "&";
            String matchstr = "0020";
            matchstr = "01" + Helper_Protocol.GetHexStringByUInt16((addr + 2) * 16);
            matchstr = matchstr + Helper_String.PrintHexString((byte)(matchepc.trim().length() * 4));
            matchstr += matchepc.trim();
            param += "1," + matchstr;
            param = param + "&5," + addition.trim();
            num = RFIDReader.GetReturnData(RFIDReader.Read_EPC(reader, ConvertToNewParam(param)));
            return num;
        }
        catch (Exception ex)
        {
            return num;
        }
       
    }

    /**
     * User-data read with a TID filter at bit 0000 after it.
     */
    public static int GetEPC_TID_UserData_MatchTID(String reader, int ant, eReadType readType, int readAddr, int readLen, String matchtid)
    {
        int num = -1;
        try {
            String param = ant + "|" + readType.GetNum();
            param += "|2,0006&";
            String hexstr = "";
            hexstr = Helper_Protocol.GetHexStringByUInt16(readAddr) + Helper_String.PrintHexString((byte) readLen);
            param += "3," + hexstr + "&";
            String matchstr = "0020";
            matchstr = "02" + "0000";
            matchstr = matchstr + Helper_String.PrintHexString((byte) (matchtid.trim().length() * 4));
            matchstr += matchtid.trim();
            param += "1," + matchstr;
            num = RFIDReader.GetReturnData(RFIDReader.Read_EPC(reader, ConvertToNewParam(param)));
            return num;
        } catch (Exception ex) {
            return num;
        }
    }

    /**
     * TID filter from bit addr×16, placed after the TID and user-data read segments.
     */
    public static int GetEPC_TID_UserData_MatchTID(String reader, int ant, eReadType readType, int readAddr, int readLen, String matchtid, int addr) {
        int num = -1;
        try {
            String param = ant + "|" + readType.GetNum();
            param += "|2,0006&";
            String hexstr = "";
            hexstr = Helper_Protocol.GetHexStringByUInt16(readAddr) + Helper_String.PrintHexString((byte) readLen);
            param += "3," + hexstr + "&";
            String matchstr = "0020";
            matchstr = "02" + Helper_Protocol.GetHexStringByUInt16(addr * 16);
            matchstr = matchstr + Helper_String.PrintHexString((byte) (matchtid.trim().length() * 4));
            matchstr += matchtid.trim();
            param += "1," + matchstr;
            num = RFIDReader.GetReturnData(RFIDReader.Read_EPC(reader, ConvertToNewParam(param)));
            return num;
        } catch (Exception ex) {
            return num;
        }
    }

    /**
     * As the previous overload, with the addition closing the field as segment 5.
     */
    public static int GetEPC_TID_UserData_MatchTID(String reader, int ant, eReadType readType, int readAddr, int readLen, String matchtid, int addr, String addition) {
        int num = -1;
        try {
            String param = ant + "|" + readType.GetNum();
            param += "|2,0006&";
            String hexstr = "";
            hexstr = Helper_Protocol.GetHexStringByUInt16(readAddr) + Helper_String.PrintHexString((byte) readLen);
            param += "3," + hexstr + "&";
            String matchstr = "0020";
            matchstr = "02" + Helper_Protocol.GetHexStringByUInt16(addr * 16);
            matchstr = matchstr + Helper_String.PrintHexString((byte) (matchtid.trim().length() * 4));
            matchstr += matchtid.trim();
            param += "1," + matchstr;
            param = param + "&5," + addition.trim();
            num = RFIDReader.GetReturnData(RFIDReader.Read_EPC(reader, ConvertToNewParam(param)));
            return num;
        } catch (Exception ex) {
            return num;
        }
    }

    /**
     * Segment 4 reads from the area this class names reserved. It uses the same 16-bit address and
     * one-byte length layout as segment 3, with readAddr sent as given.
     */
    public static int GetEPC_ReservedData(String reader, eAntennaNo ant, eReadType readType, int readAddr, int readLen) {
        int num = -1;
        try {
            String param = ant + "|" + readType;
            String hexstr = "";
            hexstr = Helper_Protocol.GetHexStringByUInt16(readAddr) + Helper_String.PrintHexString((byte) readLen);
            param += "|4," + hexstr;
            num = RFIDReader.GetReturnData(RFIDReader.Read_EPC(reader, ConvertToNewParam(param)));
        } catch (Exception ex) {
        }
        return num;
    }

    /**
     * Reserved-data read followed by the addition as segment 5 in the same field.
     */
    public static int GetEPC_ReservedData(String reader, eAntennaNo ant, eReadType readType, int readAddr, int readLen, String addition) {
        int num = -1;
        try {
            String param = ant + "|" + readType;
            String hexstr = "";
            hexstr = Helper_Protocol.GetHexStringByUInt16(readAddr) + Helper_String.PrintHexString((byte) readLen);
            param += "|4," + hexstr;
            param = param + "&5," + addition.trim();
            num = RFIDReader.GetReturnData(RFIDReader.Read_EPC(reader, ConvertToNewParam(param)));

        } catch (Exception ex) {
        }
        return num;
    }

    /**
     * Reserved read segment first, then the EPC filter at the fixed bit address 0020, joined with
     * '&'.
     */
    public static int GetEPC_ReservedData_MacthEPC(String reader, eAntennaNo ant, eReadType readType, int readAddr, int readLen, String matchepc)
    {
        int num = -1;
        try
        {
            String param = ant + "|" + readType;
            String hexstr = "";
            hexstr = Helper_Protocol.GetHexStringByUInt16(readAddr) + Helper_String.PrintHexString((byte)readLen);
            param += "|4," + hexstr;
            String matchstr = "0020";
            matchstr = "01" + "0020";
            matchstr = matchstr + Helper_String.PrintHexString((byte)(matchepc.trim().length() * 4));
            matchstr += matchepc.trim();
            param += "&1," + matchstr;
            num = RFIDReader.GetReturnData(RFIDReader.Read_EPC(reader, ConvertToNewParam(param)));

        }
        catch (Exception ex)
        {
        }
        return num;
    }

    /**
     * As the previous overload, with segment 5 after the filter.
     */
    public static int GetEPC_ReservedData_MacthEPC(String reader, eAntennaNo ant, eReadType readType, int readAddr, int readLen, String matchepc, String addition)
    {
        int num = -1;
        try
        {
            String param = ant + "|" + readType;
            String hexstr = "";
            hexstr = Helper_Protocol.GetHexStringByUInt16(readAddr) + Helper_String.PrintHexString((byte)readLen);
            param += "|4," + hexstr;
            String matchstr = "0020";
            matchstr = "01" + "0020";
            matchstr = matchstr + Helper_String.PrintHexString((byte)(matchepc.trim().length() * 4));
            matchstr += matchepc.trim();
            param += "&1," + matchstr;
            param = param + "&5," + addition.trim();
            num = RFIDReader.GetReturnData(RFIDReader.Read_EPC(reader, ConvertToNewParam(param)));

        }
        catch (Exception ex)
        {
        }
        return num;
    }

    /**
     * TID filter at addr×16 bits after the reserved-data read segment. There is no overload
     * without addr for this case.
     */
    public static int GetEPC_ReservedData_MacthTID(String reader, eAntennaNo ant, eReadType readType, int readAddr, int readLen, String matchtid, int addr)
    {
        int num = -1;
        try
        {
            String param = ant + "|" + readType;
            String hexstr = "";
            hexstr = Helper_Protocol.GetHexStringByUInt16(readAddr) + Helper_String.PrintHexString((byte)readLen);
            param += "|4," + hexstr;
            String matchstr = "";
            matchstr = "02" + Helper_Protocol.GetHexStringByUInt16(addr * 16);
            matchstr = matchstr + Helper_String.PrintHexString((byte)(matchtid.trim().length() * 4));
            matchstr += matchtid.trim();
            param += "&1," + matchstr;
            num = RFIDReader.GetReturnData(RFIDReader.Read_EPC(reader, ConvertToNewParam(param)));

        }
        catch (Exception ex)
        {
        }
        return num;
    }
   
    /**
     * Reserved read, TID filter, then the addition, all '&'-joined in the final field.
     */
    public static int GetEPC_ReservedData_MacthTID(String reader, eAntennaNo ant, eReadType readType, int readAddr, int readLen, String matchtid, int addr, String addition)
    {
        int num = -1;
        try
        {
            String param = ant + "|" + readType;
            String hexstr = "";
            hexstr = Helper_Protocol.GetHexStringByUInt16(readAddr) + Helper_String.PrintHexString((byte)readLen);
            param += "|4," + hexstr;
            String matchstr = "";
            matchstr = "02" + Helper_Protocol.GetHexStringByUInt16(addr * 16);
            matchstr = matchstr + Helper_String.PrintHexString((byte)(matchtid.trim().length() * 4));
            matchstr += matchtid.trim();
            param += "&1," + matchstr;
            param = param + "&5," + addition.trim();
            num = RFIDReader.GetReturnData(RFIDReader.Read_EPC(reader, ConvertToNewParam(param)));

        }
        catch (Exception ex)
        {
        }
        return num;
    }

    /**
     * Segments are 2,0006, then 4. The reserved read is joined to the TID segment in one field.
     */
    public static int GetEPC_ReservedData_TID(String reader, eAntennaNo ant, eReadType readType, int readAddr, int readLen) {
        int num = -1;
        try {
            String param = ant + "|" + readType;
            param += "|2,0006&";
            String hexstr = "";
            hexstr = Helper_Protocol.GetHexStringByUInt16(readAddr) + Helper_String.PrintHexString((byte) readLen);
            param += "4," + hexstr;
            num = RFIDReader.GetReturnData(RFIDReader.Read_EPC(reader, ConvertToNewParam(param)));

        } catch (Exception ex) {
        }
        return num;
    }

    public static int GetEPC_ReservedData_TID(String reader, eAntennaNo ant, eReadType readType, int readAddr, int readLen, String addition) {
        int num = -1;
        try {
            String param = ant + "|" + readType;
            param += "|2,0006&";
            String hexstr = "";
            hexstr = Helper_Protocol.GetHexStringByUInt16(readAddr) + Helper_String.PrintHexString((byte) readLen);
            param += "4," + hexstr;
            param = param + "&5," + addition.trim();
            num = RFIDReader.GetReturnData(RFIDReader.Read_EPC(reader, ConvertToNewParam(param)));

        } catch (Exception ex) {
        }
        return num;
    }

    /**
     * TID segment, reserved read, then the EPC filter at bit 0020.
     */
    public static int GetEPC_ReservedData_TID_MacthEPC(String reader, eAntennaNo ant, eReadType readType, int readAddr, int readLen, String matchepc)
    {
        int num = -1;
        try
        {
            String param = ant + "|" + readType;
            param += "|2,0006&";
            String hexstr = "";
            hexstr = Helper_Protocol.GetHexStringByUInt16(readAddr) + Helper_String.PrintHexString((byte)readLen);
            param += "4," + hexstr;
            String matchstr = "0020";
            matchstr = "01" + "0020";
            matchstr = matchstr + Helper_String.PrintHexString((byte)(matchepc.trim().length() * 4));
            matchstr += matchepc.trim();
            param += "&1," + matchstr;
            num = RFIDReader.GetReturnData(RFIDReader.Read_EPC(reader, ConvertToNewParam(param)));

        }
        catch (Exception ex)
        {
        }
        return num;
    }

    /**
     * Adds segment 5 after the EPC filter of the previous overload.
     */
    public static int GetEPC_ReservedData_TID_MacthEPC(String reader, eAntennaNo ant, eReadType readType, int readAddr, int readLen, String matchepc, String addition)
    {
        int num = -1;
        try
        {
            String param = ant + "|" + readType;
            param += "|2,0006&";
            String hexstr = "";
            hexstr = Helper_Protocol.GetHexStringByUInt16(readAddr) + Helper_String.PrintHexString((byte)readLen);
            param += "4," + hexstr;
            String matchstr = "0020";
            matchstr = "01" + "0020";
            matchstr = matchstr + Helper_String.PrintHexString((byte)(matchepc.trim().length() * 4));
            matchstr += matchepc.trim();
            param += "&1," + matchstr;
            param = param + "&5," + addition.trim();
            num = RFIDReader.GetReturnData(RFIDReader.Read_EPC(reader, ConvertToNewParam(param)));

        }
        catch (Exception ex)
        {
        }
        return num;
    }

    /**
     * TID segment, reserved read, then a TID filter from bit addr×16.
     */
    public static int GetEPC_ReservedData_TID_MacthTID(String reader, eAntennaNo ant, eReadType readType, int readAddr, int readLen, String matchtid, int addr)
    {
        int num = -1;
        try
        {
            String param = ant + "|" + readType;
            param += "|2,0006&";
            String hexstr = "";
            hexstr = Helper_Protocol.GetHexStringByUInt16(readAddr) + Helper_String.PrintHexString((byte)readLen);
            param += "4," + hexstr;
            String matchstr = "";
            matchstr = "02" + Helper_Protocol.GetHexStringByUInt16(addr * 16);
            matchstr = matchstr + Helper_String.PrintHexString((byte)(matchtid.trim().length() * 4));
            matchstr += matchtid.trim();
            param += "&1," + matchstr;
            num = RFIDReader.GetReturnData(RFIDReader.Read_EPC(reader, ConvertToNewParam(param)));
        }
        catch (Exception ex)
        {
        }
        return num;
    }

    /**
     * As the previous overload with segment 5 closing the field.
     */
    public static int GetEPC_ReservedData_TID_MacthTID(String reader, eAntennaNo ant, eReadType readType, int readAddr, int readLen, String matchtid, int addr, String addition)
    {
        int num = -1;
        try
        {
            String param = ant + "|" + readType;
            param += "|2,0006&";
            String hexstr = "";
            hexstr = Helper_Protocol.GetHexStringByUInt16(readAddr) + Helper_String.PrintHexString((byte)readLen);
            param += "4," + hexstr;
            String matchstr = "";
            matchstr = "02" + Helper_Protocol.GetHexStringByUInt16(addr * 16);
            matchstr = matchstr + Helper_String.PrintHexString((byte)(matchtid.trim().length() * 4));
            matchstr += matchtid.trim();
            param += "&1," + matchstr;
            param = param + "&5," + addition.trim();
            num = RFIDReader.GetReturnData(RFIDReader.Read_EPC(reader, ConvertToNewParam(param)));

        }
        catch (Exception ex)
        {
        }
        return num;
    }

    // KX2005X光感指令
    public static int GetEPC_LightKX2005X(String reader, int ant, eReadType readType)
    {
        int num = -1;
        try
        {
            String param = ant + "|" + readType;
            // Adds the fixed segment 20,01 that every KX2005X builder here appends. The QStar6T
            // builders use 21,01 instead.
            param += "|20,01";
            num = RFIDReader.GetReturnData(RFIDReader.Read_EPC(reader, ConvertToNewParam(param)));
        }
        catch (Exception ex)
        {
        }
        return num;
    }

    // KX2005X光感指令
    public static int GetEPC_LightKX2005X(String reader, int ant, eReadType readType, String matchepc)
    {
        int num = -1;
        try
        {
            String param = ant + "|" + readType;
            // A null or empty matchepc skips segment 5 and sends only 20,01, so this overload also
            // covers the unfiltered case. The value goes into segment 5, the slot other builders
            // use for the addition, not into a code-1 match filter.
            if (matchepc != null && !matchepc.isEmpty())
            {
                param += "|5," + matchepc.trim();
                param += "&20,01";
            }
            else
            {
                param += "|20,01";
            }
            num = RFIDReader.GetReturnData(RFIDReader.Read_EPC(reader, ConvertToNewParam(param)));
        }
        catch (Exception ex)
        {
        }
        return num;
    }

    // KX2005X光感指令
    public static int GetEPC_LightKX2005X_MatchEPC(String reader, int ant, eReadType readType, String matchepc, int matchaddr)
    {
        int num = -1;
        try
        {
            String param = ant + "|" + readType + "|";
            String hexstr = "";
            // EPC filter from word matchaddr+2, built the same way as in GetEPC_MatchEPC.
            hexstr = "01" + Helper_Protocol.GetHexStringByUInt16((matchaddr + 2) * 16);
            hexstr = hexstr + Helper_String.PrintHexString((byte)(matchepc.trim().length() * 4));
            hexstr += matchepc.trim();
            param += "1," + hexstr;
            // The light segment follows the filter in the same field.
            param += "&20,01";
            num = RFIDReader.GetReturnData(RFIDReader.Read_EPC(reader, ConvertToNewParam(param)));
        }
        catch (Exception ex)
        {
        }
        return num;
    }

    // KX2005X光感指令
    public static int GetEPC_LightKX2005X_MatchEPC(String reader, int ant, eReadType readType, String matchepc, int matchaddr, String addition)
    {
        int num = -1;
        try
        {
            String param = ant + "|" + readType + "|";
            String hexstr = "";
            hexstr = "01" + Helper_Protocol.GetHexStringByUInt16((matchaddr + 2) * 16);
            hexstr = hexstr + Helper_String.PrintHexString((byte)(matchepc.trim().length() * 4));
            hexstr += matchepc.trim();
            param += "1," + hexstr;
            // A null or empty addition is allowed here and only leaves out segment 5. The GetEPC
            // overloads instead call trim on it unconditionally.
            if (addition != null && !addition.isEmpty())
            {
                param += "&5," + addition.trim();
            }
            // The light segment always comes last in the field, after any addition.
            param += "&20,01";
            num = RFIDReader.GetReturnData(RFIDReader.Read_EPC(reader, ConvertToNewParam(param)));
        }
        catch (Exception ex)
        {
        }
        return num;
    }

    // KX2005X光感指令
    public static int GetEPC_LightKX2005X_MatchTID(String reader, int ant, eReadType readType, String tid, int matchaddr)
    {
        int num = -1;
        try
        {
            String param = ant + "|" + readType + "|";
            String hexstr = "";
            // TID filter from bit matchaddr×16, with no word offset.
            hexstr = "02" + Helper_Protocol.GetHexStringByUInt16(matchaddr * 16);
            hexstr = hexstr + Helper_String.PrintHexString((byte)(tid.trim().length() * 4));
            hexstr += tid.trim();
            param += "1," + hexstr;
            param += "&20,01";
            num = RFIDReader.GetReturnData(RFIDReader.Read_EPC(reader, ConvertToNewParam(param)));
        }
        catch (Exception ex)
        {
        }
        return num;
    }

    // KX2005X光感指令
    public static int GetEPC_LightKX2005X_MatchTID(String reader, int ant, eReadType readType, String tid, int matchaddr, String addition)
    {
        int num = -1;
        try
        {
            String param = ant + "|" + readType + "|";
            String hexstr = "";
            hexstr = "02" + Helper_Protocol.GetHexStringByUInt16(matchaddr * 16);
            hexstr = hexstr + Helper_String.PrintHexString((byte)(tid.trim().length() * 4));
            hexstr += tid.trim();
            param += "1," + hexstr;
            // Same optional-addition rule as the EPC form. Segment 20,01 is added either way.
            if (addition != null && !addition.isEmpty())
            {
                param += "&5," + addition.trim();
            }
            param += "&20,01";
            num = RFIDReader.GetReturnData(RFIDReader.Read_EPC(reader, ConvertToNewParam(param)));
        }
        catch (Exception ex)
        {
        }
        return num;

    }

    // QStar6T光感指令
    public static int GetEPC_LightQStar6T(String reader, int ant, eReadType readType, String matchepc)
    {
        int num = -1;
        try
        {
            String param = ant + "|" + readType;
            // Same shape as the KX2005X overload, but with segment 21,01. The three-argument
            // overload arrives here with a null matchepc and sends only 21,01.
            if (matchepc != null && !matchepc.isEmpty())
            {
                param += "|5," + matchepc.trim();
                param += "&21,01";
            }
            else
            {
                param += "|21,01";
            }
            num = RFIDReader.GetReturnData(RFIDReader.Read_EPC(reader, ConvertToNewParam(param)));
        }
        catch (Exception ex)
        {
        }
        return num;
    }

    // QStar6T光感指令
    public static int GetEPC_LightQStar6T(String reader, int ant, eReadType readType)
    {
        // Delegates with a null match, so no segment 5 is sent.
        return GetEPC_LightQStar6T(reader, ant, readType, null);
    }

    // QStar6T光感指令
    public static int GetEPC_LightQStar6T_MatchEPC(String reader, int ant, eReadType readType, String matchepc, int matchaddr, String addition)
    {
        int num = -1;
        try
        {
            String param = ant + "|" + readType + "|";
            String hexstr = "";
            // EPC filter from word matchaddr+2, then an optional addition, then 21,01.
            hexstr = "01" + Helper_Protocol.GetHexStringByUInt16((matchaddr + 2) * 16);
            hexstr = hexstr + Helper_String.PrintHexString((byte)(matchepc.trim().length() * 4));
            hexstr += matchepc.trim();
            param += "1," + hexstr;
            if (addition != null && !addition.isEmpty())
            {
                param += "&5," + addition.trim();
            }
            param += "&21,01";
            num = RFIDReader.GetReturnData(RFIDReader.Read_EPC(reader, ConvertToNewParam(param)));
        }
        catch (Exception ex)
        {
        }
        return num;
    }

    // QStar6T光感指令
    public static int GetEPC_LightQStar6T_MatchEPC(String reader, int ant, eReadType readType, String matchepc, int matchaddr)
    {
        // Delegates with a null addition, so the field holds only the filter and 21,01.
        return GetEPC_LightQStar6T_MatchEPC(reader, ant, readType, matchepc, matchaddr, null);
    }

    // QStar6T光感指令
    public static int GetEPC_LightQStar6T_MatchTID(String reader, int ant, eReadType readType, String tid, int matchaddr, String addition)
    {
        int num = -1;
        try
        {
            String param = ant + "|" + readType + "|";
            String hexstr = "";
            // TID filter from bit matchaddr×16, then an optional addition, then 21,01.
            hexstr = "02" + Helper_Protocol.GetHexStringByUInt16(matchaddr * 16);
            hexstr = hexstr + Helper_String.PrintHexString((byte)(tid.trim().length() * 4));
            hexstr += tid.trim();
            param += "1," + hexstr;
            if (addition != null && !addition.isEmpty())
            {
                param += "&5," + addition.trim();
            }
            param += "&21,01";
            num = RFIDReader.GetReturnData(RFIDReader.Read_EPC(reader, ConvertToNewParam(param)));
        }
        catch (Exception ex)
        {
        }
        return num;

    }

    // QStar6T光感指令
    public static int GetEPC_LightQStar6T_MatchTID(String reader, int ant, eReadType readType, String tid, int matchaddr)
    {
        // Delegates with a null addition.
        return GetEPC_LightQStar6T_MatchTID(reader, ant, readType, tid, matchaddr, null);
    }

    // 自定义匹配
    public static int GetEPC_CustomMatch(String reader, int ant, eReadType readType, List<CustomMatchModel> customMatchParam)
    {
        int num = -1;
        try
        {
            // Does not go through ConvertToNewParam, so the antenna number is sent as given. The
            // request goes to RFID_Option.GetCustomEPC rather than RFIDReader.Read_EPC.
            String param = ant + "|" + readType.GetNum();
            String matchstr = "";
            matchstr = GetMatchParameter(customMatchParam);
            // An empty match string leaves just 'ant|type'. IsNullOrEmpty, by its name, also
            // covers null.
            if (!Helper_String.IsNullOrEmpty(matchstr))
            {
                param += "|" + matchstr;
            }
            // Prints the finished request to standard output on each call.
            System.out.println(param);
            num = RFIDReader.GetReturnData(RFID_Option.GetCustomEPC(reader, param));
        }
        catch (Exception ex)
        {
        }
        return num;
    }

    // KX2005X自定义查询
    public static int GetEPC_CustomMatch_LightKX2005X(String reader, int ant, eReadType readType, List<CustomMatchModel> customMatchParam)
    {
        int num = -1;
        try
        {
            String param = ant + "|" + readType.GetNum();
            String matchstr = "";
            matchstr = GetMatchParameter(customMatchParam);
            if (!Helper_String.IsNullOrEmpty(matchstr))
            {
                // Segment 14,01 is sent only together with a non-empty match list. With an empty
                // list this call sends the same string as GetEPC_CustomMatch.
                param += "|14,01&" + matchstr;
            }
            System.out.println(param);
            num = RFIDReader.GetReturnData(RFID_Option.GetCustomEPC(reader, param));
        }
        catch (Exception ex)
        {
        }
        return num;
    }

    // QStar6T自定义查询
    public static int GetEPC_CustomMatch_LightQStar6T(String reader, int ant, eReadType readType, List<CustomMatchModel> customMatchParam)
    {
        int num = -1;
        try
        {
            String param = ant + "|" + readType.GetNum();
            String matchstr = "";
            matchstr = GetMatchParameter(customMatchParam);
            if (!Helper_String.IsNullOrEmpty(matchstr))
            {
                // Same rule with 15,01: no match segments means no light segment either.
                param += "|15,01&" + matchstr;
            }
            System.out.println(param);
            num = RFIDReader.GetReturnData(RFID_Option.GetCustomEPC(reader, param));
        }
        catch (Exception ex)
        {
        }
        return num;
    }

    /**
     * Builds one segment per model, numbered F0, F1 and so on in list order. The numbers are
     * decimal, so the eleventh is F10. Each segment is the code as 16-bit hex, an optional extra
     * byte, the bit length and the value, joined with '&'. An empty list gives an empty string,
     * and a null list throws, which the callers turn into -1.
     */
    private static String GetMatchParameter(List<CustomMatchModel> customMatchParam)
    {
        String matchstr = "";
        int i = 0;
        for (CustomMatchModel mod : customMatchParam)
        {
            int code = mod.matchCode.GetNum();
            matchstr += "F" + i + ",";

            String hexStr = "";
            try
            {
                // If the conversion throws, the code bytes are left out of this segment and the
                // rest is still built.
                hexStr = Helper_String.PrintHexString(Helper_Protocol.IntToU16Bytes(code));
            }
            catch (Exception e)
            {
            }
            // EPC matches get the extra byte 20 (the hex form of 32) after the code. TID and
            // user-data matches get 00, and any other code gets no extra byte at all.
            if (code == eMatchCode.EPC.GetNum())
            {
                hexStr += Integer.toHexString(32);
            }
            else if (code == eMatchCode.TID.GetNum() || code == eMatchCode.UserData.GetNum())
            {
                hexStr += "00";
            }
            // Bit length is characters times 4: an 8-character value gives 32 (0x20). Values
            // longer than 63 characters wrap the byte.
            hexStr += Helper_String.PrintHexString((byte)(mod.value.length() * 4));
            hexStr += mod.value.trim();
            matchstr += hexStr;
            matchstr += "&";
            i++;
        }
        // Removes the '&' left after the last segment. An empty list stays empty.
        matchstr = Helper_String.trimEnd(matchstr, '&');
        return matchstr;
    }

    /**
     * 计时盘点
     * @param reader
     * @param ant        天线
     * @param readerTime 读取时间
     * @return
     */
    public static int GetEPC_TimedRead(String reader, int ant, String readerTime) {
        int num = -1;
        try {
            // The read type is fixed at 2 here instead of coming from the caller.
            String param = ant + "|2";
            if (!Helper_String.IsNullOrEmpty(readerTime)) {
                // 查询时间
                String time = Integer.toHexString(Integer.parseInt(readerTime));
                time = Helper_String.PadLeft(time, 4, '0');
                param += "|15," + time;
            }
            System.out.println(param);
            // Sent through RFID_Option.GetEPC without ConvertToNewParam, so large antenna numbers
            // are not split.
            num = RFIDReader.GetReturnData(RFID_Option.GetEPC(reader, param));
        } catch (Exception ex) {
        }
        return num;
    }

    /**
     * 计时盘点TID
     * @param reader
     * @param ant        天线
     * @param readerTime 读取时间
     * @return
     */
    public static int GetEPC_TID_TimedRead(String reader, int ant, String readerTime) {
        int num = -1;
        try {
            String param = ant + "|2";
            if (!Helper_String.IsNullOrEmpty(readerTime)) {
                // 查询时间
                String time = Integer.toHexString(Integer.parseInt(readerTime));
                time = Helper_String.PadLeft(time, 4, '0');
                // The 2,0006 segment is added only inside this branch. With an empty readerTime
                // the call sends just 'ant|2', with no TID segment.
                param += "|15," + time + "&2,0006";
            }
            System.out.println(param);
            num = RFIDReader.GetReturnData(RFID_Option.GetEPC(reader, param));
        } catch (Exception ex) {
        }
        return num;
    }

    /// 写EPC
    public static int WriteEPC(String reader, int ant, String epc) {
        // Stays -1 when epc is empty, because nothing is sent in that case.
        int write = -1;
        try {
            if (epc.length() > 0) {
                // Fields are antenna, bank 1, start word 0001, then the data. Starting at word 1
                // means the PC word is written just before the EPC words.
                String param = "" + ant + "|";
                param = param + "1|";
                String epcbank = "0001";
                String param1 = param + epcbank + "|";
                String epcdata = "";
                int length = (33 / 16 + 1) * 4;
                // Length in 16-bit words of the EPC without its spaces, rounding a partial word
                // up. Both 24 and 22 hex characters give 6 words.
                epc = epc.replace(" ", "");
                length = epc.length() % 4 == 0 ? epc.length() / 4 : epc.length() / 4 + 1;
                // The PC word holds the word count in its top five bits. Six words give 6<<11 =
                // 12288 = 0x3000, so the data begins with 3000.
                String pc = Helper_String.PadLeft(Integer.toHexString(length << 11), 4, '0');//pc
                epcdata = epc.replace(" ", "");
                epcdata = pc + epcdata;
                // Right-pads the PC plus EPC to (words+1)×4 characters, filling a partial last
                // word with 0. For 22 hex characters, 4+22 = 26 is padded to 28.
                epcdata = Helper_String.PadRight(epcdata, ((length + 1) * 4), '0');
                param1 = param1 + epcdata;
                // The last field is plain data here, so a large antenna's extension becomes its
                // own '|4,xxxx' field after it.
                write = RFIDReader.GetReturnData(RFIDReader.WriteEPC(reader, ConvertToNewParam(param1, "4")));
            }
        } catch (Exception ex) {
        }
        return write;
    }

    /// 写EPC，按EPC匹配
    public static int WriteEPC_MatchEPC(String reader, int ant, String epc, String matchepc, int addr)
    {
        int write = -1;
        try
        {
            if (epc.length() > 0)
            {
                String param = "" + ant + "|";
                param = param + "1|";
                String epcbank = "0001";
                String param1 = param + epcbank + "|";
                String epcdata = "";
                int length = (33 / 16 + 1) * 4;
                epc = epc.replace(" ", "");
                length = epc.length() % 4 == 0 ? epc.length() / 4 : epc.length() / 4 + 1;
                String pc = Helper_String.PadLeft(Integer.toHexString(length << 11), 4, '0');//pc
                epcdata = epc.replace(" ", "");
                epcdata = pc + epcdata;
                epcdata = Helper_String.PadRight(epcdata, ((length + 1) * 4), '0');
                param1 = param1 + epcdata;
                // The match filter is a fourth field after the data. It is the same EPC filter the
                // reads build, starting at word addr+2.
                String hexstr = param1 + "|";

                hexstr += "1," + "01" + Helper_Protocol.GetHexStringByUInt16((addr + 2) * 16);
                hexstr += Helper_String.PrintHexString((byte)(matchepc.trim().length() * 4));
                hexstr += matchepc.trim();
                // With the filter as the last field, the antenna extension joins it after '&'.
                write = RFIDReader.GetReturnData(RFIDReader.WriteEPC(reader, ConvertToNewParam(hexstr, "4")));
            }
        }
        catch (Exception ex)
        {
        }
        return write;
    }

    public static int WriteEPC_MatchEPC(String reader, int ant, String epc, String matchepc, int addr, String addition)
    {
        int write = -1;
        try
        {
            if (epc.length() > 0)
            {
                String param = "" + ant + "|";
                param = param + "1|";
                String epcbank = "0001";
                String param1 = param + epcbank + "|";
                String epcdata = "";
                int length = (33 / 16 + 1) * 4;
                epc = epc.replace(" ", "");
                length = epc.length() % 4 == 0 ? epc.length() / 4 : epc.length() / 4 + 1;
                String pc = Helper_String.PadLeft(Integer.toHexString(length << 11), 4, '0');//pc
                epcdata = epc.replace(" ", "");
                epcdata = pc + epcdata;
                epcdata = Helper_String.PadRight(epcdata, ((length + 1) * 4), '0');
                param1 = param1 + epcdata;
                String hexstr = param1 + "|";

                hexstr += "1," + "01" + Helper_Protocol.GetHexStringByUInt16((addr + 2) * 16);
                hexstr += Helper_String.PrintHexString((byte)(matchepc.trim().length() * 4));
                hexstr += matchepc.trim();
                hexstr += "&";
                // In write commands the addition goes in segment 2, not the segment 5 that the
                // read builders use.
                hexstr += "2," + addition.trim();
                write = RFIDReader.GetReturnData(RFIDReader.WriteEPC(reader, ConvertToNewParam(hexstr, "4")));
            }
        }
        catch (Exception ex)
        {
        }
        return write;
    }

    public static int WriteEPC_MatchTID(String reader, int ant, String epc, String matchtid, int addr)
    {
        int write = -1;
        try
        {
            if (epc.length() > 0)
            {
                String param = "" + ant + "|";
                param = param + "1|";
                String epcbank = "0001";
                String param1 = param + epcbank + "|";
                String epcdata = "";
                int length = (33 / 16 + 1) * 4;
                epc = epc.replace(" ", "");
                length = epc.length() % 4 == 0 ? epc.length() / 4 : epc.length() / 4 + 1;
                String pc = Helper_String.PadLeft(Integer.toHexString(length << 11), 4, '0');//pc
                epcdata = epc.replace(" ", "");
                epcdata = pc + epcdata;
                epcdata = Helper_String.PadRight(epcdata, ((length + 1) * 4), '0');
                param1 = param1 + epcdata;
                String hexstr = param1 + "|";

                // TID filter from bit addr×16 as the field after the data.
                hexstr += "1," + "02" + Helper_Protocol.GetHexStringByUInt16(addr * 16);
                hexstr += Helper_String.PrintHexString((byte)(matchtid.trim().length() * 4));
                hexstr += matchtid.trim();
                write = RFIDReader.GetReturnData(RFIDReader.WriteEPC(reader, ConvertToNewParam(hexstr, "4")));
            }
        }
        catch (Exception ex)
        {
        }
        return write;
    }

    public static int WriteEPC_MatchTID(String reader, int ant, String epc, String matchtid, int addr, String addition)
    {
        int write = -1;
        try
        {
            if (epc.length() > 0)
            {
                String param = "" + ant + "|";
                param = param + "1|";
                String epcbank = "0001";
                String param1 = param + epcbank + "|";
                String epcdata = "";
                int length = (33 / 16 + 1) * 4;
                epc = epc.replace(" ", "");
                length = epc.length() % 4 == 0 ? epc.length() / 4 : epc.length() / 4 + 1;
                String pc = Helper_String.PadLeft(Integer.toHexString(length << 11), 4, '0');//pc
                epcdata = epc.replace(" ", "");
                epcdata = pc + epcdata;
                epcdata = Helper_String.PadRight(epcdata, ((length + 1) * 4), '0');
                param1 = param1 + epcdata;
                String hexstr = param1 + "|";

                hexstr += "1," + "02" + Helper_Protocol.GetHexStringByUInt16(addr * 16);
                hexstr += Helper_String.PrintHexString((byte)(matchtid.trim().length() * 4));
                hexstr += matchtid.trim();
                hexstr += "&";
                // The addition follows the TID filter as segment 2, the write commands' slot for
                // it.
                hexstr += "2," + addition.trim();
                write = RFIDReader.GetReturnData(RFIDReader.WriteEPC(reader, ConvertToNewParam(hexstr, "4")));
            }
        }
        catch (Exception ex)
        {
        }
        return write;
    }

    public static int WriteUserData(String reader, int ant, String userData, int startaddress)
    {
        int write = -1;
        try
        {
            // An empty userData sends nothing and returns -1.
            if (userData.length() > 0)
            {
                // Fields are antenna, area 3, the start address as a decimal number, then the
                // data.
                String param = "" + ant + "|";
                param = param + "3|";
                String update = startaddress + "|";
                param = param + update;

                int length = (33 / 16 + 1) * 4;
                userData = userData.trim();
                // Rounds the data up to whole 16-bit words: "ABC12" is 5 characters, or 2 words,
                // and is padded to ABC12000.
                length = userData.length() % 4 == 0 ? userData.length() / 4 : userData.length() / 4 + 1;


                String updateData = Helper_String.PadRight(userData.trim(), (length * 4), '0');
                param += updateData;
                write = RFIDReader.GetReturnData(RFIDReader.WriteEPC(reader, ConvertToNewParam(param, "4")));
            }
        }
        catch (Exception ex)
        {
        }
        return write;
    }

    public static int WriteUserData_MatchEPC(String reader, int ant, String userData, int startaddress, String matchepc, int addr)
    {
        int write = -1;
        try
        {
            if (userData.length() > 0)
            {
                String param = "" + ant + "|";
                param = param + "3|";
                String update = startaddress + "|";
                param = param + update;

                int length = (33 / 16 + 1) * 4;
                userData = userData.trim();
                length = userData.length() % 4 == 0 ? userData.length() / 4 : userData.length() / 4 + 1;


                String updateData = Helper_String.PadRight(userData.trim(), (length * 4), '0');
                param += updateData;
                // The EPC filter follows the data as its own field.
                param += "|";
                String hexstr = param;
                hexstr += "1," + "01" + Helper_Protocol.GetHexStringByUInt16((addr + 2) * 16);
                hexstr += Helper_String.PrintHexString((byte)(matchepc.trim().length() * 4));
                hexstr += matchepc.trim();
                write = RFIDReader.GetReturnData(RFIDReader.WriteEPC(reader, ConvertToNewParam(hexstr, "4")));
            }
        }
        catch (Exception ex)
        {
        }
        return write;
    }

    public static int WriteUserData_MatchEPC(String reader, int ant, String userData, int startaddress, String matchepc, int addr, String addition)
    {
        int write = -1;
        try
        {
            if (userData.length() > 0)
            {
                String param = "" + ant + "|";
                param = param + "3|";
                String update = startaddress + "|";
                param = param + update;

                int length = (33 / 16 + 1) * 4;
                userData = userData.trim();
                length = userData.length() % 4 == 0 ? userData.length() / 4 : userData.length() / 4 + 1;


                String updateData = Helper_String.PadRight(userData.trim(), (length * 4), '0');
                param += updateData;
                param += "|";
                String hexstr = param;
                hexstr += "1," + "01" + Helper_Protocol.GetHexStringByUInt16((addr + 2) * 16);
                hexstr += Helper_String.PrintHexString((byte)(matchepc.trim().length() * 4));
                hexstr += matchepc.trim();
                hexstr += "&";
                // Segment 2 carries the addition after the EPC filter.
                hexstr += "2," + addition.trim();
                write = RFIDReader.GetReturnData(RFIDReader.WriteEPC(reader, ConvertToNewParam(hexstr, "4")));
            }
        }
        catch (Exception ex)
        {
        }
        return write;
    }

    public static int WriteUserData_MatchTID(String reader, int ant, String userData, int startaddress, String matchtid, int addr)
    {
        int write = -1;
        try
        {
            if (userData.length() > 0)
            {
                String param = "" + ant + "|";
                param = param + "3|";
                String update = startaddress + "|";
                param = param + update;

                int length = (33 / 16 + 1) * 4;
                userData = userData.trim();
                length = userData.length() % 4 == 0 ? userData.length() / 4 : userData.length() / 4 + 1;


                String updateData = Helper_String.PadRight(userData.trim(), (length * 4), '0');
                param += updateData;
                param += "|";
                String hexstr = param;
                // TID filter from bit addr×16 after the user data.
                hexstr += "1," + "02" + Helper_Protocol.GetHexStringByUInt16(addr * 16);
                hexstr += Helper_String.PrintHexString((byte)(matchtid.trim().length() * 4));
                hexstr += matchtid.trim();
                write = RFIDReader.GetReturnData(RFIDReader.WriteEPC(reader, ConvertToNewParam(hexstr, "4")));
            }
        }
        catch (Exception ex)
        {
        }
        return write;
    }

    public static int WriteUserData_MatchTID(String reader, int ant, String userData, int startaddress, String matchtid, int addr, String addition)
    {
        int write = -1;
        try
        {
            if (userData.length() > 0)
            {
                String param = "" + ant + "|";
                param = param + "3|";
                String update = startaddress + "|";
                param = param + update;

                int length = (33 / 16 + 1) * 4;
                userData = userData.trim();
                length = userData.length() % 4 == 0 ? userData.length() / 4 : userData.length() / 4 + 1;


                String updateData = Helper_String.PadRight(userData.trim(), (length * 4), '0');
                param += updateData;
                param += "|";
                String hexstr = param;
                hexstr += "1," + "02" + Helper_Protocol.GetHexStringByUInt16(addr * 16);
                hexstr += Helper_String.PrintHexString((byte)(matchtid.trim().length() * 4));
                hexstr += matchtid.trim();
                hexstr += "&";
                // The addition again goes in segment 2 after the TID filter.
                hexstr += "2," + addition.trim();
                write = RFIDReader.GetReturnData(RFIDReader.WriteEPC(reader, ConvertToNewParam(hexstr, "4")));
            }
        }
        catch (Exception ex)
        {
        }
        return write;
    }

    public static int WriteAccessPassWord(String reader, int ant, String accword)
    {
        int write = -1;
        try
        {
            // Only an eight-character password is sent. Any other length returns -1 without
            // contacting the reader.
            if (accword.length() == 8)
            {
                // Fields are antenna, area 0, start word 0002, then the password.
                String param = "" + ant + "|";
                param = param + "0|";
                String hex = "0002";
                param += hex + "|";
                write = RFIDReader.GetReturnData(RFIDReader.WriteEPC(reader, ConvertToNewParam(param + accword, "4")));
            }
        }
        catch (Exception ex)
        {
        }
        return write;
    }

    public static int WriteAccessPassWord(String reader, int ant, String accword, String matchepc)
    {
        int write = -1;
        try
        {
            if (accword.length() == 8)
            {
                String param = "" + ant + "|";
                param = param + "0|";
                String hex = "0002";
                param += hex + "|";
                param = param + accword;
                // matchepc is sent as segment 2 exactly as given, without the filter encoding that
                // the _Match methods build.
                param += "|2," + matchepc;
                write = RFIDReader.GetReturnData(RFIDReader.WriteEPC(reader, ConvertToNewParam(param, "4")));
            }
        }
        catch (Exception ex)
        {
        }
        return write;
    }

    public static int WriteAccessPassWord_MatchTID(String reader, int ant, String accword, String matchtid, int addr, String addition)
    {
        int write = -1;
        try
        {
            if (accword.length() == 8)
            {
                String param = "" + ant + "|";
                param = param + "0|";
                String hex = "0002";
                param += hex + "|";
                param = param + accword;

                // The addition comes first as segment 2, and the TID filter is then joined after
                // '&'.
                param += "|2," + addition;

                String matchstr = param + "&";
                matchstr += "1," + "02" + Helper_Protocol.GetHexStringByUInt16(addr * 16);
                matchstr += Helper_String.PrintHexString((byte)(matchtid.trim().length() * 4));
                matchstr += matchtid.trim();

                write = RFIDReader.GetReturnData(RFIDReader.WriteEPC(reader, ConvertToNewParam(matchstr, "4")));
            }
        }
        catch (Exception ex)
        {
        }
        return write;
    }

    public static int WriteDestroyPassWord(String reader, int ant, String destroypass)
    {
        int write = -1;
        try
        {
            // Same eight-character rule as the access password.
            if (destroypass.length() == 8)
            {
                String param = "" + ant + "|";
                param = param + "0|";
                // Start word 0000 in area 0, where WriteAccessPassWord uses 0002.
                String hex = "0000";
                param += hex + "|";
                write = RFIDReader.GetReturnData(RFIDReader.WriteEPC(reader, ConvertToNewParam(param + destroypass, "4")));
            }
        }
        catch (Exception ex)
        {
        }
        return write;
    }

    public static int WriteDestroyPassWord(String reader, int ant, String destroypass, String matchepc)
    {
        int write = -1;
        try
        {
            if (destroypass.length() == 8)
            {
                String param = "" + ant + "|";
                param = param + "0|";
                String hex = "0000";
                param += hex + "|";
                param = param + destroypass;

                // The match string goes into segment 2 as given.
                param += "|2," + matchepc;
                write = RFIDReader.GetReturnData(RFIDReader.WriteEPC(reader, ConvertToNewParam(param, "4")));
            }
        }
        catch (Exception ex)
        {
        }
        return write;
    }

    public static int WriteDestroyPassWord_MatchTID(String reader, int ant, String destroypass, String matchtid, int addr, String addition)
    {
        int write = -1;
        try
        {
            if (destroypass.length() == 8)
            {
                String param = "" + ant + "|";
                param = param + "0|";
                String hex = "0000";
                param += hex + "|";
                param = param + destroypass;

                // Addition first as segment 2, then the TID filter from bit addr×16.
                param += "|2," + addition;

                String matchstr = param + "&";
                matchstr += "1," + "02" + Helper_Protocol.GetHexStringByUInt16(addr * 16);
                matchstr += Helper_String.PrintHexString((byte)(matchtid.trim().length() * 4));
                matchstr += matchtid.trim();

                write = RFIDReader.GetReturnData(RFIDReader.WriteEPC(reader, ConvertToNewParam(matchstr, "4")));
            }
        }
        catch (Exception ex)
        {
        }
        return write;
    }

    // 锁卡

    public static int Lock(String reader, int ant, eLockArea area, eLockType Type)
    {
        int write = -1;
        try
        {
            // Fields are antenna, area number and lock type, each taken from the enum's numeric
            // value.
            String param = "" + ant + "|";
            param += "" + area.GetNum() + "|";
            param += "" + Type.GetNum();
            // Lock and destroy use extension code "3". The last field here is a plain number, so
            // the extension becomes a new field.
            write = RFIDReader.GetReturnData(RFIDReader.LockEPC(reader, ConvertToNewParam(param, "3")));
        }
        catch (Exception ex)
        {
        }
        return write;
    }

    public static int Lock_MatchEPC(String reader, int ant, eLockArea area, eLockType Type, String matchepc, int addr)
    {
        int write = -1;
        try
        {
            String param = "" + ant + "|";
            param += "" + area.GetNum() + "|";
            param += "" + Type.GetNum() + "|";

            // EPC filter as a fourth field, starting at word addr+2.
            param += "1," + "01" + Helper_Protocol.GetHexStringByUInt16((addr + 2) * 16);
            param += Helper_String.PrintHexString((byte)(matchepc.trim().length() * 4));
            param += matchepc.trim();
            write = RFIDReader.GetReturnData(RFIDReader.LockEPC(reader, ConvertToNewParam(param, "3")));
        }
        catch (Exception ex)
        {
        }
        return write;
    }

    public static int Lock_MatchEPC(String reader, int ant, eLockArea area, eLockType Type, String matchepc, int addr, String addition)
    {
        int write = -1;
        try
        {
            String param = "" + ant + "|";
            param += "" + area.GetNum() + "|";
            param += "" + Type.GetNum() + "|";

            param += "1," + "01" + Helper_Protocol.GetHexStringByUInt16((addr + 2) * 16);
            param += Helper_String.PrintHexString((byte)(matchepc.trim().length() * 4));
            param += matchepc.trim();
            param += "&";

            // The addition follows as segment 2, as in the write commands.
            param += "2," + addition.trim();
            write = RFIDReader.GetReturnData(RFIDReader.LockEPC(reader, ConvertToNewParam(param, "3")));
        }
        catch (Exception ex)
        {
        }
        return write;
    }

    public static int Lock_MatchTID(String reader, int ant, eLockArea area, eLockType Type, String matchtid, int addr)
    {
        int write = -1;
        try
        {
            String param = "" + ant + "|";
            param += "" + area.GetNum() + "|";
            param += "" + Type.GetNum() + "|";

            // TID filter from bit addr×16 as the fourth field.
            param += "1," + "02" + Helper_Protocol.GetHexStringByUInt16(addr * 16);
            param += Helper_String.PrintHexString((byte)(matchtid.trim().length() * 4));
            param += matchtid.trim();
            write = RFIDReader.GetReturnData(RFIDReader.LockEPC(reader, ConvertToNewParam(param, "3")));
        }
        catch (Exception ex)
        {
        }
        return write;
    }

    public static int Lock_MatchTID(String reader, int ant, eLockArea area, eLockType Type, String matchtid, int addr, String addition)
    {
        int write = -1;
        try
        {
            String param = "" + ant + "|";
            param += "" + area.GetNum() + "|";
            param += "" + Type.GetNum() + "|";

            param += "1," + "02" + Helper_Protocol.GetHexStringByUInt16(addr * 16);
            param += Helper_String.PrintHexString((byte)(matchtid.trim().length() * 4));
            param += matchtid.trim();
            param += "&";

            // Segment 2 addition after the TID filter.
            param += "2," + addition.trim();
            write = RFIDReader.GetReturnData(RFIDReader.LockEPC(reader, ConvertToNewParam(param, "3")));
        }
        catch (Exception ex)
        {
        }
        return write;
    }


    public static int Destroy(String reader, int ant, String password)
    {
        int write = -1;
        try
        {
            String param = "" + ant + "|";
            // The password string is appended as the second field exactly as given. No length
            // check is made here, unlike the password writers.
            param += password;
            write = RFIDReader.GetReturnData(RFIDReader.DestroyEPC(reader, ConvertToNewParam(param, "3")));
        }
        catch (Exception ex)
        {
        }
        return write;
    }

    public static int Destroy_MatchEPC(String reader, int ant, String password, String matchepc, int addr)
    {
        int write = -1;
        try
        {
            String param = "" + ant + "|";
            // The password is passed as its own field before the filter.
            param += "" + password + "|";
            // EPC filter from word addr+2 after the password field.
            param += "1," + "01" + Helper_Protocol.GetHexStringByUInt16((addr + 2) * 16);
            param += Helper_String.PrintHexString((byte)(matchepc.trim().length() * 4));
            param += matchepc.trim();
            write = RFIDReader.GetReturnData(RFIDReader.DestroyEPC(reader, ConvertToNewParam(param, "3")));
        }
        catch (Exception ex)
        {
        }
        return write;
    }

    public static int Destroy_MatchTID(String reader, int ant, String password, String matchtid, int addr)
    {
        int write = -1;
        try
        {
            String param = "" + ant + "|";
            param += "" + password + "|";
            // TID filter from bit addr×16 after the password field.
            param += "1," + "02" + Helper_Protocol.GetHexStringByUInt16(addr * 16);
            param += Helper_String.PrintHexString((byte)(matchtid.trim().length() * 4));
            param += matchtid.trim();
            write = RFIDReader.GetReturnData(RFIDReader.DestroyEPC(reader, ConvertToNewParam(param, "3")));
        }
        catch (Exception ex)
        {
        }
        return write;
    }

    // 获取或者设置通道

    public static String GetQtTagOption(String reader, int ant)
    {
        String result = "";
        try
        {
            // Mode 0 in the second field. The request goes straight to RFIDReader.QtTagOption
            // without ConvertToNewParam.
            String param = "" + ant + "|";
            param += "0";
            String read = RFIDReader.QtTagOption(reader, param);
            // A reply containing '|' is returned unchanged. Any other reply is read as a flag
            // digit.
            if (read.contains("|"))
            {
                result = read;
            }
            else
            {
                // Only the first character is used, and it must be a decimal digit.
                // Integer.valueOf reads it, %02x writes it as hex and parseInt reads that back,
                // which gives the same number for 0–9. A letter, an empty reply or null throws,
                // and the method returns an empty string.
                int flags = Integer.parseInt(String.format("%02x", Integer.valueOf(read.substring(0, 1))), 16);
                // bit3 and bit2 are bits 3 and 2 of that digit: 6 (0110) gives 0|1 and 9 (1001)
                // gives 1|0.
                int bit3 = flags / 8;
                int bit2 = (flags - bit3 * 8) / 4;
                result = bit3 + "|" + bit2;
            }
        }
        catch (Exception ex)
        {
        }
        return result;
    }

    public static String GetQtTagOption(String reader, eAntennaNo ant, String matchepc)
    {
        String result = "";
        try
        {
            String param = "" + ant + "|";
            param += "0|";
            // matchepc goes in raw as segment 2.
            param += "2," + matchepc.trim();
            String read = RFIDReader.QtTagOption(reader, param);
            if (read.contains("|"))
            {
                result = read;
            }
            else
            {
                int flags = Integer.parseInt(String.format("%02x", Integer.valueOf(read.substring(0, 1))), 16);
                int bit3 = flags / 8;
                int bit2 = (flags - bit3 * 8) / 4;
                result = bit3 + "|" + bit2;
            }
        }
        catch (Exception ex)
        {
        }
        return result;
    }

    public static String GetQtTagOption_MatchEPC(String reader, eAntennaNo ant, String matchepc, int addr, String addition)
    {
        String result = "";
        try
        {
            String param = "" + ant + "|";
            param += "0|";
            String hexstr = "0";
            // The word offset addr+2 is sent as a single byte padded to four characters, not
            // multiplied by 16 as in the Read_EPC filters. The bit length is written through
            // ByteToString as well.
            hexstr = "01" + Helper_String.PadLeft(Helper_String.ByteToString((byte)(addr + 2)), 4, '0');
            hexstr = hexstr + Helper_String.ByteToString((byte)(matchepc.trim().length() * 4));
            hexstr += matchepc.trim();
            param += "1," + hexstr + "&";
            param += "2," + addition.trim();

            String read = RFIDReader.QtTagOption(reader, param);
            if (read.contains("|"))
            {
                result = read;
            }
            else
            {
                int flags = Integer.parseInt(String.format("%02x", Integer.valueOf(read.substring(0, 1))), 16);
                int bit3 = flags / 8;
                int bit2 = (flags - bit3 * 8) / 4;
                result = bit3 + "|" + bit2;
            }
        }
        catch (Exception ex)
        {
        }
        return result;
    }

    public static String GetQtTagOption_MatchTID(String reader, eAntennaNo ant, String matchtid, int addr, String addition)
    {
        String result = "";
        try
        {
            String param = "" + ant + "|";
            param += "0|";
            String hexstr = "0";
            // The offset here is addr itself, as one byte padded to four characters.
            hexstr = "02" + Helper_String.PadLeft(Helper_String.ByteToString((byte)addr), 4, '0');
            hexstr = hexstr + Helper_String.ByteToString((byte)(matchtid.trim().length() * 4));
            hexstr += matchtid.trim();
            param += "1," + hexstr + "&";
            param += "2," + addition.trim();

            String read = RFIDReader.QtTagOption(reader, param);
            if (read.contains("|"))
            {
                result = read;
            }
            else
            {
                int flags = Integer.parseInt(String.format("%02x", Integer.valueOf(read.substring(0, 1))), 16);
                int bit3 = flags / 8;
                int bit2 = (flags - bit3 * 8) / 4;
                result = bit3 + "|" + bit2;
            }
        }
        catch (Exception ex)
        {
        }
        return result;
    }

    public static String SetQtTagOption(String reader, eAntennaNo ant, boolean startA, boolean startB)
    {
        String result = "";
        try
        {
            String param = "" + ant + "|";
            // Mode 1 in the second field sets the option instead of reading it.
            param += "1|";

            int a = 0;
            int b = 0;
            // Each flag is 1 when its channel is not started, the inverse of the boolean.
            if (!startA)
            {
                a = 1;
            }
            if (!startB)
            {
                b = 1;
            }
            // Packs a into bit 3 and b into bit 2 of a two-hex-digit value, then adds 000. startA
            // false with startB true gives 8, sent as 3,08000. Both false give 3,0c000, and both
            // true give 3,00000.
            param += "3," + String.format("%02x", (a << 3) + (b << 2)) + "000";
            String read = RFIDReader.QtTagOption(reader, param);

            // Only a reply containing '|' is returned. Anything else leaves the result empty.
            if (read.contains("|"))
            {
                result = read;
            }
        }
        catch (Exception ex)
        {
        }
        return result;
    }

    public static String SetQtTagOption_MatchEPC(String reader, eAntennaNo ant, String matchepc, int addr, boolean startA, boolean startB, String addition)
    {
        String result = "";
        try
        {
            String param = "" + ant + "|";
            param += "1|";
            String hexstr = "0";
            // Unlike the Get variant, the EPC offset here is addr without the +2.
            hexstr = "01" + Helper_String.PadLeft(Helper_String.ByteToString((byte)addr), 4, '0');
            hexstr = hexstr + Helper_String.ByteToString((byte)(matchepc.trim().length() * 4));
            hexstr += matchepc.trim();

            param += "1," + hexstr + "&";
            param += "2," + addition.trim();
            // The option segment 3 comes after the filter and the addition in the same field.
            param += "&";

            int a = 0;
            int b = 0;
            if (!startA)
            {
                a = 1;
            }
            if (!startB)
            {
                b = 1;
            }
            param += "3," + String.format("%02x", (a << 3) + (b << 2)) + "000";

            String read = RFIDReader.QtTagOption(reader, param);

            if (read.contains("|"))
            {
                result = read;
            }
        }
        catch (Exception ex)
        {
        }
        return result;

    }

    public static String SetQtTagOption_MatchTID(String reader, eAntennaNo ant, String matchtid, int addr, boolean startA, boolean startB, String addition)
    {
        String result = "";
        try
        {
            String param = "" + ant + "|";
            param += "1|";
            String hexstr = "0";
            // TID offset addr as one byte, padded to four characters.
            hexstr = "02" + Helper_String.PadLeft(Helper_String.ByteToString((byte)addr), 4, '0');
            hexstr = hexstr + Helper_String.ByteToString((byte)(matchtid.trim().length() * 4));
            hexstr += matchtid.trim();

            param += "1," + hexstr + "&";
            param += "2," + addition.trim();
            param += "&";

            int a = 0;
            int b = 0;
            if (!startA)
            {
                a = 1;
            }
            if (!startB)
            {
                b = 1;
            }
            // Same a/b packing as SetQtTagOption.
            param += "3," + String.format("%02x", (a << 3) + (b << 2)) + "000";

            String read = RFIDReader.QtTagOption(reader, param);

            if (read.contains("|"))
            {
                result = read;
            }
        }
        catch (Exception ex)
        {
        }
        return result;
    }

    // RFMicron温度查询

    public static int GetRFMicron_Temperature(String reader, int ant, int readType)
    {
        int num = -1;
        try
        {
            // This request bypasses ConvertToNewParam, so the antenna number is never split into a
            // high part. readType is sent as a plain decimal field.
            String param = "" + ant + "|";
            param += "" + readType + "|";
            // The segment string is fixed. Segments 4 and 3 have the same address-and-length
            // layout that the reserved and user-data read builders produce, but here their values
            // cannot be chosen by the caller.
            param += "7,01&4,000C03&3,000804&1,0300E000";
            num = RFIDReader.GetReturnData(RFIDReader.Read_EPC(reader, param));
        }
        catch (Exception ex)
        {
        }
        return num;
    }

    /**
     * Needs a temperature code, a calibration block and an RSSI value from the Tag_Model. Short
     * inputs and a zero RSSI word give 0. The calibration bytes are unpacked into fields that
     * define a line through two points, and the sensor code is mapped along that line.
     */
    public static float RFMicron_ConvertTemperature(Tag_Model tm)
    {
        float Tempvalue = 0;

        if (tm._RFTemperatureData.length() < 2)
        {
            return Tempvalue;
        }
        // Lengths are in hex characters. The calibration block needs 16, i.e. 8 bytes, because
        // indices 0 to 7 are read below.
        if (tm._RFCaliberateTemperatureData.length() < 16)
        {
            return Tempvalue;
        }
        if (tm._RFRSSIData.length() < 4)
        {
            return Tempvalue;
        }
        byte[] RSSISensor = Helper_String.hexStringToBytes(tm._RFRSSIData);
        byte[] TempSensor = Helper_String.hexStringToBytes(tm._RFTemperatureData);
        byte[] CaliberateTemperatureSensor = Helper_String.hexStringToBytes(tm._RFCaliberateTemperatureData);
        // Big-endian 16-bit value. The low byte is masked with 0xFF so that a negative byte does
        // not set the high bits.
        short rssiTemp = (short)(RSSISensor[0] << 8 | RSSISensor[1] & 0xFF);

        //判断是否有标签
        if (0 == rssiTemp)
        {
            return 0;
        }
        short sensorTemp = (short)(TempSensor[0] << 8 | TempSensor[1] & 0xFF);
        short pnFT0 = (short)(CaliberateTemperatureSensor[0] << 8 | CaliberateTemperatureSensor[1] & 0xFF);
        // Each field is cut bit by bit from the 8 calibration bytes. A is 12 bits (byte 2 and the
        // top nibble of byte 3), B is 11 bits, C is 12, D is 11 and E is the last 2. Because >>
        // binds tighter than &, each mask applies after its shift and removes the sign extension
        // of negative bytes.
        short pnFTA = (short)((CaliberateTemperatureSensor[2] & 0xff) << 4 | CaliberateTemperatureSensor[3] >> 4 & 0x0F);
        short pnFTB = (short)((CaliberateTemperatureSensor[3] & 0xF) << 7 | CaliberateTemperatureSensor[4] >> 1 & 0x7F);
        short pnFTC = (short)((CaliberateTemperatureSensor[4] & 1) << 11 | (CaliberateTemperatureSensor[5] & 0xff) << 3 | CaliberateTemperatureSensor[6] >> 5 & 0x07);
        short pnFTD = (short)((CaliberateTemperatureSensor[6] & 0x1f) << 6 | CaliberateTemperatureSensor[7] >> 2 & 0x3f);
        short pnFTE = (short)(CaliberateTemperatureSensor[7] & 0x03);

        // Slope of the line through (A, B) and (C, D). When C equals A, the double division gives
        // an infinite or NaN slope instead of throwing.
        double pnT1 = (((double)pnFTD - pnFTB) / ((double)pnFTC - pnFTA));
        // Takes the line's value at the sensor code and subtracts 800. With A = 1000, B = 1000, C
        // = 2000, D = 1500 and a sensor code of 1600, the slope is 0.5, and 0.5 × 600 + 1000 − 800
        // = 500, which the next step turns into 50.0.
        double MCUTemperature = pnT1 * (sensorTemp - pnFTA) + pnFTB - 800;
        // Divides by 10 and rounds to two decimals through Math.round on the value times 100.
        Tempvalue = (float)Math.round(MCUTemperature / 10d * 100) / 100;
        return Tempvalue;
    }

    public static int GetEM_Temperature(String reader, int ant, int readType)
    {
        int num = -1;
        try
        {
            String param = "" + ant + "|";
            param += "" + readType + "|";
            // Sends a fixed 8,01 segment and skips ConvertToNewParam, as the RFMicron query does.
            param += "8,01";
            num = RFIDReader.GetReturnData(RFIDReader.Read_EPC(reader, param));
        }
        catch (Exception ex)
        {
        }
        return num;
    }

    /**
     * Reads a 9-bit signed value: byte 1 holds the low eight bits, bit 0 of byte 0 is the sign,
     * and each step is 0.25. 0064 gives 100 × 0.25 = 25.0. 01F6 sets the sign bit, so F6 becomes
     * FFF6 = −10 and the result is −2.5.
     */
    public static float EM_ConvertTemperature(Tag_Model tm)
    {
        // Fewer than 4 hex characters, i.e. two bytes, give 0.
        if (tm._EMSensorData.length() < 4)
        {
            return 0;
        }

        float Tempvalue = 0;

        byte[] sensor = Helper_String.hexStringToBytes(tm._EMSensorData);
        short reading = (short)(sensor[1] & 0xFF);
        int sign = (sensor[0] & 1);
        if (sign == 1)
        {
            reading = (short)(reading | 0xff00);
        }
        Tempvalue = (float)(reading * 0.25);
        return Tempvalue;
    }

    /**
     * Takes the low 12 bits of Helper_Byte.byte2Short over the sensor bytes and adds byte 3 as an
     * unsigned value, negated when byte 2 is non-zero. The sum is then mapped linearly: 500 gives
     * exactly 24.9, and each 5.4817 above or below moves the result by 1.
     */
    public static float CAB_ConvertTemperature(Tag_Model tm)
    {
        // Fewer than 8 hex characters, i.e. four bytes, give 0, because byte 3 is read below.
        if (tm._CABSensorData.length() < 8)
        {
            return 0;
        }

        float Tempvalue = 0;
        byte[] sensor = Helper_String.hexStringToBytes(tm._CABSensorData);
        int temp1 = (short)(Helper_Byte.byte2Short(sensor) & 0x0FFF);
        int temp = (short)(sensor[3] & 0xFF);
        if (sensor[2] != 0)
        {
            temp = temp * (-1);
        }

        temp = temp1 + temp;
        // Subtracts 500, scales by 1/5.4817, adds 24.9 and rounds to two decimals.
        Tempvalue = (float)Math.round(((temp - 500) / 5.4817 + 24.9) * 100) / 100;
        return Tempvalue;
    }

    public static int GetCAB_Temperature(String reader, int ant, int readType)
    {
        int num = -1;
        try
        {
            String param = "" + ant + "|";
            param += "" + readType + "|";
            // Fixed 12,01 segment, sent without ConvertToNewParam.
            param += "12,01";
            num = RFIDReader.GetReturnData(RFIDReader.Read_EPC(reader, param));
        }
        catch (Exception ex)
        {
        }
        return num;
    }


    // LTU温度校验

    public static boolean LTU_VerifyTemperature(Tag_Model tm)
    {
        // Returns true only when the four sensor bytes pass each check below. The same checks
        // decide whether LTU_ConvertTemperature returns 0.
        byte[] data = Helper_String.hexStringToBytes(tm._LTU32SensorData);
        if (data == null || data.length < 4)
        {
            return false;
        }
        // The high nibbles of bytes 0 and 2 must both be F. They carry no data and are dropped
        // when raw is assembled.
        if ((data[0] & 0xF0) != 0xF0 || (data[2] & 0xF0) != 0xF0)
        {
            return false;
        }
        // Joins the remaining 24 bits: the low nibble of byte 0 as bits 20–23, byte 1 as bits
        // 12–19, the low nibble of byte 2 as bits 8–11 and byte 3 as bits 0–7.
        int raw = (((data[0] & 0x0F) << 20) + ((data[1] & 0xFF) << 12) + ((data[2] & 0x0F) << 8) + (data[3] & 0xFF));
        // Bits 19–23 must equal 4. Byte 0 = F2 with byte 1 below 80 gives exactly that: bits 23–20
        // are 0010 and bit 19 is 0.
        if ((raw >> 19 & 0x1F) != 4)
        {
            return false;
        }
        // Three parity checks over interleaved bits. The XOR of bits 14, 11, 8 and 5 must differ
        // from bit 2, that of 13, 10, 7 and 4 from bit 1, and that of 12, 9, 6 and 3 from bit 0.
        // An equal pair fails, so each group of five bits, check bit included, must hold an odd
        // number of ones.
        if (((byte)(raw >> 14) & 0x01 ^ (byte)(raw >> 11) & 0x01 ^ (byte)(raw >> 8) & 0x01 ^ (byte)(raw >> 5) & 0x01) == ((byte)(raw >> 2) & 0x01))
        {
            return false;
        }
        if (((byte)(raw >> 13) & 0x01 ^ (byte)(raw >> 10)  & 0x01 ^ (byte)(raw >> 7) & 0x01 ^ (byte)(raw >> 4) & 0x01) == ((byte)(raw >> 1) & 0x01))
        {
            return false;
        }
        if (((byte)(raw >> 12) & 0x01 ^ (byte)(raw >> 9) & 0x01 ^ (byte)(raw >> 6) & 0x01 ^ (byte)(raw >> 3) & 0x01) == ((byte)(raw >> 0) & 0x01))
        {
            return false;
        }
        return true;
    }

    /**
     * Repeats the checks of LTU_VerifyTemperature but returns 0 on failure. It then converts 16
     * data bits plus an optional calibration offset taken from the user data.
     */
    public static float LTU_ConvertTemperature(Tag_Model tm)
    {
        byte[] data = Helper_String.hexStringToBytes(tm._LTU32SensorData);
        // Assembled the same way as in LTU_VerifyTemperature.
        int raw = (((data[0] & 0x0F) << 20) + ((data[1] & 0xFF) << 12) + ((data[2] & 0x0F) << 8) + (data[3] & 0xFF));
        if ((data[0] & 0xF0) != 0xF0 || (data[2] & 0xF0) != 0xF0)
        {
            return 0;
        }
        if ((raw >> 19 & 0x1F) != 4)
        {
            return 0;
        }

        if (((byte)(raw >> 14) & 0x01 ^ (byte)(raw >> 11) & 0x01 ^ (byte)(raw >> 8) & 0x01 ^ (byte)(raw >> 5) & 0x01) == ((byte)(raw >> 2) & 0x01))
        {
            return 0;
        }
        if (((byte)(raw >> 13) & 0x01 ^ (byte)(raw >> 10)  & 0x01 ^ (byte)(raw >> 7) & 0x01 ^ (byte)(raw >> 4) & 0x01) == ((byte)(raw >> 1) & 0x01))
        {
            return 0;
        }
        if (((byte)(raw >> 12) & 0x01 ^ (byte)(raw >> 9) & 0x01 ^ (byte)(raw >> 6) & 0x01 ^ (byte)(raw >> 3) & 0x01) == ((byte)(raw >> 0) & 0x01))
        {
            return 0;
        }
        double Tempvalue = 0;
        short TCref = 0;
        // The 16 bits from bit 3 to bit 18, between the three check bits and the fixed value
        // above.
        int DATA = (raw >> 3 & 0xFFFF);
        // TCref stays 0 unless the user data decodes to at least two bytes. Otherwise
        // Helper_Byte.byte2Short of those bytes is added to DATA.
        if (tm._UserData != null && tm._UserData.length() > 0)
        {
            byte[] ud = Helper_String.hexStringToBytes(tm._UserData);
            if (ud != null && ud.length > 1)
            {
                TCref = Helper_Byte.byte2Short(ud);
            }
        }
        double C = 11109.6;
        double Bref = 375.3;
        // With DATA + TCref = 3753, 3753 / 375.3 = 10 and 11109.6 / 34 ≈ 326.753, so the result is
        // about 36.75.
        Tempvalue = (C / (24 + (DATA + TCref) / Bref)) - 290;
        // Results above 125 are stretched. A sum of 0 gives 11109.6 / 24 − 290 = 172.9, which
        // becomes 172.9 × 1.2 − 25 = 182.48.
        if (Tempvalue > 125)
        {
            Tempvalue = (Tempvalue * 1.2) - 25;
        }
        // Rounds to two decimals. Math.round on a double returns a long, which is then divided by
        // 100 as a float.
        Tempvalue = (float)Math.round(Tempvalue * 100) / 100;
        return (float)Tempvalue;
    }

    public static int GetLTU_Temperature(String reader, int ant, int readType)
    {
        int num = -1;
        try
        {
            String param = "" + ant + "|";
            param += "" + readType + "|";
            // Fixed segments 16,01 and 3,000801, with no filter chosen by the caller and no
            // antenna split.
            param += "16,01&3,000801";
            num = RFIDReader.GetReturnData(RFIDReader.Read_EPC(reader, param));
        }
        catch (Exception ex)
        {
        }
        return num;
    }

    // G2V2指令
    public static int GetEPC_G2V2(String reader, int ant, int readType, G2V2AuthenticateModel authenticate, String addition)
    {
        int num = -1;
        try
        {
            String param = ant + "|" + readType;

            // With an addition, segment 5 comes first and the authentication text is joined after
            // '&'. Without one, the authentication text alone forms the segment field. The text is
            // whatever authenticate.toString() returns, inserted as given, and a null model throws
            // and yields -1.
            if (addition != null && !addition.isEmpty())
            {
                param += "|5," + addition.trim();
                param += "&" + authenticate.toString();
            }
            else
            {
                param += "|" + authenticate.toString();
            }
            num = RFIDReader.GetReturnData(RFIDReader.Read_EPC(reader, ConvertToNewParam(param)));
        }
        catch (Exception ex)
        {
        }
        return num;
    }

    public static int GetEPC_G2V2(String reader, int ant, int readType, G2V2AuthenticateModel authenticate)
    {
        // Delegates with a null addition, so the authentication text stands alone after the read
        // type.
        return GetEPC_G2V2(reader, ant, readType, authenticate, null);
    }

    public static int GetEPC_G2V2_MatchEPC(String reader, int ant, int readType, G2V2AuthenticateModel authenticate, String matchepc, int addr, String addition)
    {
        int num = -1;
        try
        {
            String param = ant + "|" + readType + "|";
            String hexstr = "";
            // EPC filter from word addr+2, as in the other EPC match reads.
            hexstr = "01" + Helper_Protocol.GetHexStringByUInt16((addr + 2) * 16);
            hexstr = hexstr + Helper_String.PrintHexString((byte)(matchepc.trim().length() * 4));
            hexstr += matchepc.trim();
            param += "1," + hexstr;
            if (addition != null && !addition.isEmpty())
            {
                param += "&5," + addition.trim();
            }
            // The authentication text always closes the field, after the filter and any addition.
            param += "&" + authenticate.toString();
            num = RFIDReader.GetReturnData(RFIDReader.Read_EPC(reader, ConvertToNewParam(param)));
        }
        catch (Exception ex)
        {
        }
        return num;
    }

    public static int GetEPC_G2V2_MatchEPC(String reader, int ant, int readType, G2V2AuthenticateModel authenticate, String matchepc, int matchaddr)
    {
        return GetEPC_G2V2_MatchEPC(reader, ant, readType, authenticate, matchepc, matchaddr, null);
    }

    public static int GetEPC_G2V2_MatchTID(String reader, int ant, int readType, G2V2AuthenticateModel authenticate, String tid, int matchaddr, String addition)
    {
        int num = -1;
        try
        {
            String param = ant + "|" + readType + "|";
            String hexstr = "";
            // TID filter from bit matchaddr×16, with no word offset.
            hexstr = "02" + Helper_Protocol.GetHexStringByUInt16(matchaddr * 16);
            hexstr = hexstr + Helper_String.PrintHexString((byte)(tid.trim().length() * 4));
            hexstr += tid.trim();
            param += "1," + hexstr;

            if (addition != null && !addition.isEmpty())
            {
                param += "&5," + addition.trim();
            }
            param += "&" + authenticate.toString();
            num = RFIDReader.GetReturnData(RFIDReader.Read_EPC(reader, ConvertToNewParam(param)));
        }
        catch (Exception ex)
        {
        }
        return num;
    }

    public static int GetEPC_G2V2_MatchTID(String reader, int ant, int readType, G2V2AuthenticateModel authenticate, String tid, int matchaddr)
    {
        // Delegates with a null addition.
        return GetEPC_G2V2_MatchTID(reader, ant, readType, authenticate, tid, matchaddr, null);
    }
}
