package com.milerio.model;

/**
 * @功能 EPC扩展参数模型
 * <p>
 * The five groups of the extended EPC parameters; each group model is created here and
 * never null.
 */
public class EPCExtendedParam_Model {
    public TagExtendParam_Model TagExtendParam = new TagExtendParam_Model();
    public DQNExtendParam_Model DQNExtendParam = new DQNExtendParam_Model();
    public ASTExtendParam_Model ASTExtendParam = new ASTExtendParam_Model();
    public ASTExtendParam2_Model ASTExtendParam2 = new ASTExtendParam2_Model();
    public LBTExtendParam_Model LBTExtendParam = new LBTExtendParam_Model();
}
