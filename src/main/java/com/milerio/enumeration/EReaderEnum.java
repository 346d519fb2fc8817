package com.milerio.enumeration;

/**
 * Parameter selector of Reader.paramGet and paramSet. RO_ is read only, RW_ read and
 * write, WO_ kept by the Reader object (WO_SetGPOState is write only).
 */
public enum EReaderEnum {
    RO_ReaderInformation,
    RO_ReaderAntennaStandingWaveRatio,
    RO_ReaderTemperature,
    RO_ReaderGPIState,
    RW_ReaderSerialPortParam,
    RW_Reader485Param,
    RW_ReaderNetwork,
    RW_ReaderTime,
    RW_ReaderWorkMode,
    RW_ReaderBreakPointUpload,
    RW_ReaderBuzzerSwitch,
    RW_ReaderStateLED,
    RW_ReaderDataOutPutFormat,
    RW_ReaderCustomCode,
    RW_ReaderGPIParam,
    RW_RFIDAntPower,
    RW_RFIDRF,
    RW_RFIDEpcBaseBandParam,
    RW_RFIDEpcBaseExpandBandParam,
    RW_RFIDTagUpdateParam,
    RW_RFIDAutoIdleParam,
    WO_RFIDWorkingAnt,
    WO_MelvaNixExtended,
    WO_MelvaNixSpecial,
    WO_MelvaNixTagFilter,
    WO_SetGPOState
}
