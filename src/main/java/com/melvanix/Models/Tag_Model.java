/*
 * Turns one raw tag record from a reader into a flat set of public fields. The constructor first
 * resets every field, then chooses a parser by the type code: 0 for 6C, 1 for 6B, 2 for GB; any
 * other code keeps the defaults. Each parser reads a fixed header and then loops over optional
 * sections, each a one-byte marker followed by its payload. The loop stops at the end of the
 * array, at an unknown marker, or at a non-zero result byte. The 6C and 6B parsers log exceptions
 * and keep whatever they had already filled in; the GB parser rethrows. RSSI() turns the raw or dB
 * signal value into a rounded figure.
 */
package com.melvanix.Models;

import com.melvanix.Helper.Helper_Protocol;
import com.melvanix.Helper.Helper_String;
import com.melvanix.Helper.MyLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class Tag_Model {

    /**
     * Not written by any parser here, so both stay "" unless callers set them.
     */
    public String _ReaderName;
    public String _ReaderSN;

    /**
     * Hex text of the two PC bytes; null until a 6C or GB header is parsed.
     */
    public String _PC;

    public String _CustomNumber;
    /**
     * Stays null when a 6C record carries an EPC length of 0, and also in 6B records.
     */
    public String _EPC;

    /**
     * Defaults to "6C"; Init6B and InitGB overwrite it with "6B" and "GB".
     */
    public String _TagType;

    /**
     * The single header byte after the PC (6C, GB) or after the TID (6B).
     */
    public int _ANT_NUM;

    public long _ANT1_COUNT;

    public long _ANT2_COUNT;

    public long _ANT3_COUNT;

    public long _ANT4_COUNT;

    public long _ANT5_COUNT;

    public long _ANT6_COUNT;

    public long _ANT7_COUNT;

    public long _ANT8_COUNT;

    public long _ANT9_COUNT;

    public long _ANT10_COUNT;

    public long _ANT11_COUNT;

    public long _ANT12_COUNT;

    public long _ANT13_COUNT;

    public long _ANT14_COUNT;

    public long _ANT15_COUNT;

    public long _ANT16_COUNT;

    public long _ANT17_COUNT;

    public long _ANT18_COUNT;

    public long _ANT19_COUNT;

    public long _ANT20_COUNT;
    public long _ANT21_COUNT;
    public long _ANT22_COUNT;
    public long _ANT23_COUNT;
    public long _ANT24_COUNT;

    /**
     * Starts at 1 rather than 0 for every newly built model.
     */
    public long _TotalCount;

    /**
     * Raw signal byte from marker 0x01. RSSI() splits it into a 5-bit exponent and a 3-bit
     * fraction when no dB value is present.
     */
    public byte _RSSI;

    /**
     * Set directly by marker 0x11. For 6C records it is then replaced by the rounded result of
     * RSSI().
     */
    public double _RSSI_dB;

    /**
     * Taken from marker 0x02. Any non-zero value ends parsing, so sections after it are not read.
     */
    public byte _Result;

    public String _TID;

    public String _UserData;
    public String _TagetData;
    public int _IsContinue;        //0x00 返回正常读取标签到的数据，1 表示连续上报的数据
    public byte[] _SerialNo;       //连续盘存的流水号
    public String _Bag;           //标签所在包的编号

    /**
     * The raw 8 bytes behind _ReadTime: seconds in bytes 0-3 and a sub-second count in bytes 4-7.
     */
    public byte[] _UTC;

    /**
     * Filled from the 4-byte payload of marker 0x09 through ReverseU32BytesToInt.
     */
    public int _Frequency;

    /**
     * In 6C this is the raw byte of marker 0x0A; GB rescales it before storing.
     */
    public byte _Phase;


    /**
     * Text form of _UTC, "yyyy-MM-dd HH:mm:ss.SSS" in the JVM default time zone.
     */
    public String _ReadTime;


    public String _EpcData;     // EPC 内存存储的数据

    public String _EMSensorData;    //磁传感器标签
    public String _RFSensorData;    //X:0x01,Y:0x02
    public String _RFRSSIData;      //RSSI
    public String _RFTemperatureData; //环境温度
    public String _RFCaliberateTemperatureData; //校准环境温度

    public String _CABSensorData;   //应变

    public String _G2V2Challenge; //Q

    public String _G2V2Data; // 另一个密钥

      /**
       * Raw payload text of markers 0x12 (4 bytes) and 0x13 (2 bytes) in 6C records.
       */
      public String _LTU32SensorData;
      public String _NXPBrandIdentify;

      /**
       * Unsigned value 0-255 from marker 0x14 in 6C records.
       */
      public int _EASFlag;   //标签的防盗状态 （EAS）能识别的ERFEAS 标签能识别的标签



    /**
     * Exceptions reach the caller only from InitGB. The 6C and 6B parsers catch and log their own.
     */
    public Tag_Model(byte[] _tagdata, int _tagType) throws Exception {
        _ReaderName = "";
        _ReaderSN = "";
        _CustomNumber = "";
        // _PC and _EPC start as null while the other text fields start as "", so callers must
        // check them for null.
        _PC = null;
        _EPC = null;
        _TagType = "6C";
        _ANT_NUM = 0;
        _ANT1_COUNT = 0;
        _ANT2_COUNT = 0;
        _ANT3_COUNT = 0;
        _ANT4_COUNT = 0;
        _ANT5_COUNT = 0;
        _ANT6_COUNT = 0;
        _ANT7_COUNT = 0;
        _ANT8_COUNT = 0;
        _ANT9_COUNT = 0;
        _ANT10_COUNT = 0;
        _ANT11_COUNT = 0;
        _ANT12_COUNT = 0;
        _ANT13_COUNT = 0;
        _ANT14_COUNT = 0;
        _ANT15_COUNT = 0;
        _ANT16_COUNT = 0;
        _ANT17_COUNT = 0;
        _ANT18_COUNT = 0;
        _ANT19_COUNT = 0;
        _ANT20_COUNT = 0;
        _ANT21_COUNT = 0;
        _ANT22_COUNT = 0;
        _ANT23_COUNT = 0;
        _ANT24_COUNT = 0;
        _TotalCount = 1;
        _RSSI = 0;
        _RSSI_dB = 0;
        _Result = 0;
        _TID = "";
        _UserData = "";
        _TagetData = "";
        _IsContinue = 0;
        _SerialNo = null;
        _Bag = "";
        _UTC = null;
        _Frequency = 0;
        _Phase = 0;
        _ReadTime = "";

        _EpcData = "";
        _EMSensorData = "";  //磁传感器标签
        _RFSensorData = "";
        _RFRSSIData = "";
        _RFTemperatureData = "";
        _RFCaliberateTemperatureData = "";
        _CABSensorData = "";

        _G2V2Challenge ="";
        _G2V2Data = "";
        _LTU32SensorData = "";
        _NXPBrandIdentify = "";
        _EASFlag = 0;

        // 0 selects 6C, 1 selects 6B, 2 selects GB. Other codes leave every field at its reset
        // value.
        if (_tagType == 0) {
            Init6C(_tagdata);
        } else if (_tagType == 1) {
            Init6B(_tagdata);
        } else if (_tagType == 2) {
            try {
                InitGB(_tagdata);
            } catch (Exception e) {
                throw e;
            }
        }
    }

    /**
     * Reads a 2-byte EPC length, the EPC, 2 PC bytes and one antenna byte, then loops over marked
     * sections until the data runs out.
     */
    private void Init6C(byte[] tagdata) {
        try {
            int index = 0;
            //EPC
            int epcLength = Helper_Protocol.U16BytesToInt(tagdata, index);
            index += 2;
            // An EPC length of 0 skips the copy, leaves _EPC null, and moves straight on to the PC
            // bytes.
            if (epcLength > 0) {
                byte[] farray_EPC = new byte[epcLength];
                System.arraycopy(tagdata, index, farray_EPC, 0, farray_EPC.length);
                _EPC =  Helper_String.PrintHexString(farray_EPC);
                index += farray_EPC.length;
            }
            //PC
            byte[] farray_PC = new byte[2];
            System.arraycopy(tagdata, index, farray_PC, 0, 2);
            _PC =  Helper_String.PrintHexString(farray_PC);
            index += 2;
            //ANT
            _ANT_NUM = tagdata[index];
            index += 1;
            // index always points at the next marker byte; each branch consumes the marker and its
            // whole payload so that the next pass lands on a marker.
            while (true) {
                if (index < tagdata.length) {
                    //S1 RSSI
                    if (tagdata[index] == (byte) 0x01) {
                        index += 1;
                        _RSSI = tagdata[index];
                        index += 1;
                    }
                    //S2 Result
                    else if (tagdata[index] == (byte) 0x02) {
                        index += 1;
                        _Result = tagdata[index];
                        // A result of 0 steps past the byte and continues. Any other result breaks
                        // out with index still on the result byte. After the loop, _RSSI_dB is
                        // still recomputed.
                        if (_Result == (byte) 0x00) {
                            index += 1;
                        } else {
                            break;
                        }
                    }
                    //S3 TID
                    else if (tagdata[index] == (byte) 0x03) {
                        index += 1;
                        // Like markers 0x04, 0x05, 0x0C and 0x0E, TID carries a 2-byte length
                        // before its bytes. A length larger than the remaining data makes
                        // arraycopy throw, which ends parsing through the catch.
                        int tidLength = Helper_Protocol.U16BytesToInt(tagdata, index);
                        index += 2;
                        byte[] array = new byte[tidLength];
                        System.arraycopy(tagdata, index, array, 0, array.length);
                        _TID = Helper_String.PrintHexString(array);
                        index += array.length;
                    }
                    //S4 User Data
                    else if (tagdata[index] == (byte) 0x04) {
                        index += 1;
                        int userLength = Helper_Protocol.U16BytesToInt(tagdata, index);
                        index += 2;
                        byte[] array = new byte[userLength];
                        System.arraycopy(tagdata, index, array, 0, array.length);
                        _UserData = Helper_String.PrintHexString(array);
                        index += array.length;
                        // Only when at least 8 user bytes arrive are the first 16 characters of
                        // their hex text copied out. Shorter user data leaves
                        // _RFCaliberateTemperatureData as "".
                        if (array.length >= 8) {
                            //读取到的校准环境温度
                            _RFCaliberateTemperatureData = _UserData.substring(0, 16);
                        }
                    }
                    //S5 Data
                    else if (tagdata[index] == (byte) 0x05) {
                        index += 1;
                        int dataLength = Helper_Protocol.U16BytesToInt(tagdata, index);
                        index += 2;
                        byte[] array = new byte[dataLength];
                        System.arraycopy(tagdata, index, array, 0, array.length);
                        _TagetData = Helper_String.PrintHexString(array);
                        index += array.length;
                        // With 6 or more data bytes, three 4-character slices at offsets 0, 4 and
                        // 8 fill the sensor, RSSI and temperature fields. Shorter data leaves all
                        // three as "".
                        if (array.length >= 6) {
                            _RFSensorData = _TagetData.substring(0, 4);                           //传感器
                            _RFRSSIData = _TagetData.substring(4, 4 + 4);                         //RSSI
                            _RFTemperatureData = _TagetData.substring(8, 8 + 4);                  //环境温度
                        }
                    }
                    //S6 Bag
                    else if (tagdata[index] == (byte) 0x06) {
                        index += 1;
                        // Formatting a byte with %02X yields its unsigned hex value, so the bag
                        // number is 0-255. For example, byte 0xFF gives "FF" and then "255", never
                        // "-1".
                        _Bag = Integer.valueOf(String.format("%02X", tagdata[index]), 16) + "";
                        index += 1;
                    }
                    //Time1 System UTC Time
                    else if (tagdata[index] == (byte) 0x07) {
                        index += 1;
                        byte[] bUTC = new byte[8];
                        System.arraycopy(tagdata, index, bUTC, 0, bUTC.length);
                        _UTC = bUTC;

                        long second = Helper_Protocol.GetS32ByBytes(bUTC, 0);
                        // The sub-second field is divided by 1000 before being added as
                        // milliseconds. For example, 1 second and 500000 give 1000 + 500 = 1500 ms
                        // after the epoch.
                        long milliSecond = Helper_Protocol.GetS32ByBytes(bUTC, 4) / 1000;
                        Date tagTime = new Date(second * 1000 + milliSecond);
                        SimpleDateFormat dateFormat = getDateFormat(TimeZone.getDefault());
                        _ReadTime = dateFormat.format(tagTime);

                        // Steps past the 8 UTC bytes only after they are decoded, so a short array
                        // fails at the arraycopy above.
                        index += 8;
                    }
                    //连续盘存的流水号
                    else if (tagdata[index] == (byte) 0x08) {
                        index += 1;
                        byte[] array = new byte[4];
                        System.arraycopy(tagdata, index, array, 0, array.length);
                        _SerialNo = array;
                        index += 4;
                        // Seeing a serial number is what marks the record as continuous-report
                        // data.
                        _IsContinue = 1;
                    }
                    //频率
                    else if (tagdata[index] == (byte) 0x09) {
                        index += 1;
                        byte[] frequency = new byte[4];
                        System.arraycopy(tagdata, index, frequency, 0, frequency.length);
                        _Frequency = Helper_Protocol.ReverseU32BytesToInt(frequency, 0);
                        index += 4;
                    }
                    //Phase Info
                    else if (tagdata[index] == (byte) 0x0A) {
                        index += 1;
                        _Phase = tagdata[index];            //Byte
                        index += 1;
                    }
                    else if (tagdata[index] == (byte) 0x0B) //磁传感器标签
                    {
                        index += 1;
                        // Fixed 8-byte payload with no length prefix, unlike the length-prefixed
                        // sections.
                        _EMSensorData = Helper_String.Bytes2String(tagdata, index, 8);
                        index += 8;
                    }

                    else if (tagdata[index] == (byte) 0x0C) //EPCMemExtractiond读取标签的EPC内存区, 的数据
                    {
                        index += 1;
                        int epcDataLength = Helper_Protocol.U16BytesToInt(tagdata, index);
                        index += 2;

                        // The EPC memory content is separate from the header EPC; both can be
                        // present.
                        byte[] farray_EPCData = new byte[epcDataLength];
                        System.arraycopy(tagdata, index, farray_EPCData, 0, farray_EPCData.length);
                        _EpcData = Helper_String.PrintHexString(farray_EPCData);
                        index += farray_EPCData.length;
                    }
                    else if (tagdata[index] == (byte) 0x0D)
                    {
                        index += 1;
                        // Fixed 10-byte challenge with no length prefix.
                        byte[] array = new byte[10];
                        System.arraycopy(tagdata, index, array, 0, array.length);
                        _G2V2Challenge = Helper_String.PrintHexString(array);
                        index += array.length;
                    }
                    else if (tagdata[index] == (byte) 0x0E)
                    {
                        index += 1;
                        int g2v2DataLength = Helper_Protocol.U16BytesToInt(tagdata, index);
                        index += 2;
                        byte[] array = new byte[g2v2DataLength];
                        System.arraycopy(tagdata, index, array, 0, array.length);
                        _G2V2Data = Helper_String.PrintHexString(array);
                        index += array.length;
                    }
                    else if (tagdata[index] == (byte) 0x0F) //应变传感器标签数据
                    {
                        index += 1;
                        // Fixed 4-byte payload.
                        _CABSensorData = Helper_String.Bytes2String(tagdata, index, 4);
                        index += 4;
                    }
                    else if (tagdata[index] == (byte) 0x10) //跳过4个字节
                    {
                        index += 1;
                        // Skips the marker plus its 4 payload bytes without storing them, so later
                        // sections still line up.
                        index += 4;
                    }
                    else if (tagdata[index] == (byte) 0x11)   //  G2 RSSI (dB)
                    {
                        index += 1;
                        byte rssiDb = tagdata[index];
                        if (rssiDb > 127) {
                            rssiDb = (byte) (rssiDb - 256);
                        }
                        // Stored as a signed byte value; for example, 0xC4 gives 196 - 256 = -60.
                        _RSSI_dB = rssiDb;
                        index += 1;
                    }
                    else if (tagdata[index] == (byte) 0x12)
                    {
                        index += 1;
                        _LTU32SensorData = Helper_String.Bytes2String(tagdata, index, 4);
                        index += 4;
                    }
                    else if (tagdata[index] == (byte) 0x13)
                    {
                        index += 1;
                        _NXPBrandIdentify = Helper_String.Bytes2String(tagdata, index, 2);
                        index += 2;
                    }
                    else if (tagdata[index] == (byte) 0x14)
                    {
                        index += 1;
                        // Masking with 0xFF keeps the flag unsigned, so 0x80 gives 128 rather than
                        // -128.
                        _EASFlag = (tagdata[index] & 0xFF);
                        index += 1;
                    }

                    else {
                        // An unknown marker stops the walk, and all bytes from it onward are
                        // ignored.
                        break;
                    }
                } else {
                    break;
                }
            }
            // Runs after every loop exit, including the break on a non-zero result. A dB value
            // from 0x11 is kept but rounded; otherwise the value is derived from _RSSI.
            _RSSI_dB = RSSI();
        } catch (Exception e) {
            // Logs the exception message. Fields filled before the failure keep their values and
            // the constructor returns normally.
            MyLog.P("6c","解析6C标签数据异常!" + e.getMessage());
        }
    }

    //6B Tag
    private void Init6B(byte[] tagdata) {
        // Reads a fixed 8-byte TID and an antenna byte, then handles only markers 0x01, 0x02 and
        // 0x03. Here 0x03 carries user data rather than a TID, and any other marker ends the walk.
        try {
            _TagType = "6B";
            int index = 0;
            byte[] tidArray = new byte[8];
            System.arraycopy(tagdata, index, tidArray, 0, 8);
            _TID = Helper_String.PrintHexString(tidArray);
            index += 8;
            _ANT_NUM = tagdata[index];
            index += 1;
            while (true) {
                if (index < tagdata.length)
                {
                    if (tagdata[index] == (byte)0x01)
                    {
                        index += 1;
                        _RSSI = tagdata[index];
                        index += 1;
                    }
                    else if (tagdata[index] == (byte)0x02)
                    {
                        index += 1;
                        _Result = tagdata[index];
                        // Same rule as in 6C: a non-zero result stops parsing with the remaining
                        // sections unread.
                        if (_Result == (byte)00)
                        {
                            index += 1;
                        }
                        else
                        {
                            break;
                        }
                    }
                    else if (tagdata[index] == (byte)0x03)
                    {
                        index += 1;
                        // A 2-byte byte count read with bytesToShort precedes the user data.
                        short userByteCount = Helper_String.bytesToShort(tagdata, index);
                        index += 2;


                        byte[] array = new byte[userByteCount];
                        System.arraycopy(tagdata, index, array, 0, array.length);
                        _UserData = Helper_String.PrintHexString(array);
                        index += array.length;
                    }
                    else
                    {
                        break;
                    }
                } else {
                    break;
                }
            }
        } catch (Exception e) {
            // Logs the exception message and keeps the partial result; nothing is rethrown.
            MyLog.P("6B", "解析6B标签数据异常!" + e.getMessage());
        }
    }

    //GB Tag: 2 bytes EPC length, EPC, 2 bytes PC, antenna, then tagged fields
    private void InitGB(byte[] tagdata) throws Exception {
        // Any failure is rethrown as a new Exception whose message holds the whole tagdata as
        // text, so the caller sees the raw record instead of the original message.
        try {
            _TagType = "GB";
            int index = 0;

            short epcByteCount =  Helper_String.bytesToShort(tagdata,index);
            index += 2;

            byte[] epcArray = new byte[epcByteCount];
            System.arraycopy(tagdata, index, epcArray, 0, epcArray.length);
            // GB uses ByteToString for EPC, PC, TID and user data, where the 6C parser uses
            // PrintHexString.
            _EPC = Helper_String.ByteToString(epcArray);
            index += epcArray.length;


            byte[] pcArray = new byte[2];
            System.arraycopy(tagdata, index, pcArray, 0, pcArray.length);
            _PC = Helper_String.ByteToString(pcArray);
            index += 2;

            _ANT_NUM = tagdata[index];
            index += 1;

            while (true) {
                if (index < tagdata.length) {
                    // GB accepts markers 0x01-0x04 and 0x06-0x0A plus 0x11. Every other marker,
                    // 0x05 included, ends the walk.
                    if (tagdata[index] == (byte) 0x01) {
                        index += 1;
                        _RSSI = tagdata[index];
                        index += 1;
                    }
                    //S2
                    else if (tagdata[index] == (byte) 0x02) {
                        index += 1;
                        _Result = tagdata[index];
                        if (_Result == (byte) 00)
                        {
                            index += 1;
                        }
                        else
                        {
                            break;
                        }
                    }
                    //S3
                    else if (tagdata[index] == (byte) 0x03) {
                        // In GB, marker 0x03 is a length-prefixed TID, as in 6C and unlike 6B.
                        index += 1;
                        short tidByteCount = Helper_String.bytesToShort(tagdata, index);
                        index += 2;

                        byte[] tidArray = new byte[tidByteCount];
                        System.arraycopy(tagdata, index, tidArray, 0, tidArray.length);
                        _TID = Helper_String.ByteToString(tidArray);
                        index += tidArray.length;
                    }
                    //S4
                    else if (tagdata[index] == (byte) 0x04) {
                        index += 1;
                        short userByteCount = Helper_String.bytesToShort(tagdata, index);
                        index += 2;

                        byte[] userArray = new byte[userByteCount];
                        System.arraycopy(tagdata, index, userArray, 0, userArray.length);
                        _UserData = Helper_String.ByteToString(userArray);
                        index += userArray.length;
                    }
                    //S6
                    else if (tagdata[index] == (byte) 0x06) {
                        index += 1;
                        _Bag = Integer.valueOf(String.format("%02X", tagdata[index]), 16) + "";
                        index += 1;
                    }
                    //Time1 UTC
                    else if (tagdata[index] == (byte) 0x07) {
                        index += 1;
                        byte[] bUTC = new byte[8];
                        System.arraycopy(tagdata, index, bUTC, 0, bUTC.length);
                        _UTC = bUTC;

                        long second = Helper_Protocol.GetS32ByBytes(bUTC, 0);
                        long milliSecond = Helper_Protocol.GetS32ByBytes(bUTC, 4) / 1000;
                        Date tagTime = new Date(second * 1000 + milliSecond);
                        SimpleDateFormat dateFormat = getDateFormat(TimeZone.getDefault());
                        _ReadTime = dateFormat.format(tagTime);

                        index += 8;
                    }
                    //连续盘存的流水号
                    else if (tagdata[index] == (byte) 0x08) {
                        index += 1;
                        byte[] serialNoArray = new byte[4];
                        System.arraycopy(tagdata, index, serialNoArray, 0, serialNoArray.length);
                        _SerialNo = serialNoArray;
                        index += 4;
                        _IsContinue = 1;
                    }
                    //频率
                    else if (tagdata[index] == (byte) 0x09) {
                        index += 1;
                        byte[] frequency = new byte[4];
                        System.arraycopy(tagdata, index, frequency, 0, frequency.length);
                        _Frequency = Helper_Protocol.ReverseU32BytesToInt(frequency, 0);
                        index += 4;
                    }
                    //Phase Info
                    else if (tagdata[index] == (byte) 0x0A) {
                        index += 1;
                        _Phase = tagdata[index];            //Byte
                        // Rescales the raw byte as a fraction of 128 times 2π, then truncates the
                        // result back to a byte. Raw 64 gives 64 / 128 * 2π ≈ 3.14, stored as 3;
                        // raw -64 gives -3.
                        _Phase = (byte) ((_Phase / 128.0) * 2 * Math.PI);
                        index += 1;
                    }
                    else if (tagdata[index] == (byte) 0x11)   //  G2
                    {
                        index += 1;
                        byte rssiDb = tagdata[index];
                        if (rssiDb > 127) {
                            rssiDb = (byte) (rssiDb - 256);
                        }
                        // GB never calls RSSI(), so _RSSI_dB changes only through this marker and
                        // the raw value is not rounded.
                        _RSSI_dB = rssiDb;
                        index += 1;
                    } else {
                        break;
                    }
                } else {
                    break;
                }
            }
        } catch (Exception e) {
            throw new Exception("解析GB标签数据异常!" + Helper_String.ByteToString(tagdata));
        }
    }

    private String CalcTagRssi(byte[] _tagdata) {
        double r = 0.0d;
        byte byte1 = _tagdata[0];
        byte byte2 = _tagdata[1];
        byte byte3 = _tagdata[2];
        byte byte4 = _tagdata[3];
        double db1 = ((20 * Math.log10(byte1) - byte3 - 33) - 30);
        double db2 = ((20 * Math.log10(byte2) - byte4 - 33) - 30);
        db1 = Math.pow(10, db1 / 20);
        db2 = Math.pow(10, db2 / 20);
        double c = Math.sqrt(Math.pow(db1, 2) + Math.pow(db2, 2));
        r = 20 * Math.log10(c);
        return String.format("{0:0.0}", r);
    }

    /**
     * Gives each caller its own formatter, set to the time zone passed in.
     */
    SimpleDateFormat getDateFormat(TimeZone timeZone) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        dateFormat.setTimeZone(timeZone);
        return dateFormat;
    }


    @Override
    public String toString() {
        return "";
    }

    /**
     * Prefers the dB value when it is non-zero. Otherwise the low 3 bits of _RSSI are a fraction
     * in eighths and the next 5 bits an exponent of 2, giving 20 * log10(2^exponent * (1 +
     * fraction / 8)) - 105. For _RSSI 0x52 (82), fraction = 2 and exponent = 10, so 20 *
     * log10(1024 * 1.25) - 105 ≈ -42.86, rounded to -42.9. A raw 0 gives -105.0.
     */
    public double RSSI() {
        double rssi = 0.0;

        if (_RSSI_dB != 0.0)
        {
            rssi = _RSSI_dB;
        }
        else
        {
            int rssi_dec = _RSSI & 0x07;                                         //2^3
            // Masking with 0x1F after the shift keeps exactly five bits even when _RSSI is
            // negative and sign-extends.
            int rssi_int = (_RSSI >> 3) & 0x1F;                                  //2^5
            rssi = (20 * Math.log10(Math.pow(2, rssi_int) * (1 + rssi_dec / Math.pow(2, 3))) - 105);
        }
        //将小数四舍五入到一个小数位。
        rssi = (Math.round(rssi * 10)) / 10.0;
        return rssi;
    }
}
