/*
 * Builds a three-tab Swing dialog (6C, 6B, GB) for setting up a custom tag read, and turns the
 * chosen tab's controls into two strings when its confirm button is pressed. The first is a
 * command parameter string, stored in a MainFrame pending field. The second is a settings snapshot
 * of numbered "key,value" segments joined by '&', stored in a MainFrame saved field. Each confirm
 * handler stores both strings, sets MainFrame.pendingRead, calls the parent's runPendingRead and
 * hides the dialog. onDialogOpened parses the saved snapshots back into the controls through the
 * load methods, so each buildSettings method and its load method must use the same keys.
 */
package SyleRia.tag;

import com.melvanix.Helper.Helper_Protocol;
import com.melvanix.Helper.Helper_String;

import SyleRia.MainFrame;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Every control is a private field created in initComponents, so the constructor must run
 * initComponents before it sets any control text; until then the fields are null.
 */
public class TagSettingsDialog extends JDialog {

	/**
	 * Captured once when the dialog is constructed; refreshTexts and the constructor read this
	 * reference, so a later reassignment of MainFrame.bundle is not seen by this dialog.
	 */
	ResourceBundle bundle = MainFrame.bundle;
	/**
	 * Read only in onDialogOpened to pick the starting tab: "6C" gives tab 0, "6B" tab 1, "GB" tab
	 * 2; any other value leaves the tab as it is.
	 */
	String tagType = "";
	/**
	 * The frame whose runPendingRead is called after each confirm, once the MainFrame static
	 * fields have been filled.
	 */
	MainFrame parent;

	/**
	 * Runs initComponents first so the controls exist, then replaces their built-in default texts
	 * and combo items with bundle texts.
	 */
	public TagSettingsDialog(String tagtype,MainFrame parentForm) {
		tagType = tagtype;
		initComponents();
		parent = parentForm;
		// Comes after the pack() at the end of initComponents, so this fixed size replaces the
		// packed size; the centring done there used the packed size.
		this.setSize(615, 430);
		matchCheck.setText(bundle.getString("Matching"));
		userDataCheck.setText(bundle.getString("UserData"));
		reservedCheck.setText(bundle.getString("Reserved"));
		matchModeLabel.setText(bundle.getString("Model")+":");
		contentLabel.setText(bundle.getString("Content")+"(Hex):");
		userDataStartLabel.setText(bundle.getString("Start")+":");
		matchModeLabelGB.setText(bundle.getString("Model")+":");
		readLengthLabel.setText(bundle.getString("Length")+":");
		matchStartLabel.setText(bundle.getString("Start")+":");
		reservedLengthLabel.setText(bundle.getString("Length")+":");
		reservedStartLabel.setText(bundle.getString("Start")+":");
		userDataLengthLabel.setText(bundle.getString("Length")+":");
		confirmButton.setText(bundle.getString("Confirm"));
		
		modeLabel6B.setText(bundle.getString("Model")+":");
		// Refilling an emptied DefaultComboBoxModel selects the first item added, so the index is
		// 0 here until load6BSettings restores the saved one; the item order fixes the meaning of
		// indexes 0, 1 and 2 that confirm6B and the settings store.
		mode6BCombo.removeAllItems();
		mode6BCombo.addItem(bundle.getString("Only_Read_6B_TID"));
		mode6BCombo.addItem(bundle.getString("Read_6B_TID+UserData"));
		mode6BCombo.addItem(bundle.getString("Only_Read_UserData"));
		// confirm6C writes this index directly as the read-mode byte, so the item order decides
		// the value: index 0 gives mode 0 and index 1 gives mode 1.
		readModeCombo.removeAllItems();
		readModeCombo.addItem(bundle.getString("Autoadaptation"));
		readModeCombo.addItem(bundle.getString("Fixed_length"));
		// The GB read-mode combo is refilled the same way; confirmGB casts its index straight to
		// the mode byte.
		readModeGBCombo.removeAllItems();
		readModeGBCombo.addItem(bundle.getString("Autoadaptation"));
		readModeGBCombo.addItem(bundle.getString("Fixed_length"));
		userDataStartLabel6B.setText(bundle.getString("UserData_Start")+":");
		userDataLengthLabel6B.setText(bundle.getString("UserData_Length")+":");
		matchTidLabel.setText(bundle.getString("Matching_TID")+":");
		confirm6BButton.setText(bundle.getString("Confirm"));
		
		matchCheckGB.setText(bundle.getString("Matching"));
		userDataCheckGB.setText(bundle.getString("UserData"));
		startLabelGB.setText(bundle.getString("Start")+":");
		matchModeLabelGB.setText(bundle.getString("Model")+":");
		contentLabelGB.setText(bundle.getString("Content")+":");
		readModeLabelGB.setText(bundle.getString("Model")+":");
		userDataStartLabelGB.setText(bundle.getString("Start")+":");
		readLengthLabelGB.setText(bundle.getString("Length")+":");
		userDataLengthLabelGB.setText(bundle.getString("Length")+":");
		subAreaLabel.setText(bundle.getString("Sub-area")+":");
		passwordLabelGB.setText(bundle.getString("Password")+":");
		readModeLabel.setText(bundle.getString("Model")+":");
		confirmGBButton.setText(bundle.getString("Confirm"));
		passwordCheck.setText(bundle.getString("Password"));
		kx2005Check.setText(bundle.getString("KX2005XLed"));
		qstar6tCheck.setText(bundle.getString("QStar6TLed"));
	}

	/**
	 * Swing sends a deselect and a select event for one change; both read only the current index,
	 * so choosing index 1 (EPC) sets the start field to 32 either way, while other indexes leave
	 * it untouched.
	 */
	private void onMatchModeChanged(ItemEvent e) {		
		if( matchModeCombo.getSelectedIndex()== 1 ) {
			matchStartField.setText("32");
		}
	}
	
	/**
	 * Appends one "n,value&" segment for each selected section, always in the order 1, 2, 3, 4, 5,
	 * 20, 21. Short.valueOf and Byte.valueOf throw NumberFormatException for empty, non-numeric or
	 * out-of-range text (a byte takes only -128 to 127, so "200" fails). That exception leaves the
	 * handler before any MainFrame field is written, so the dialog stays open and the previous
	 * settings stay in place.
	 */
	private void confirm6C(ActionEvent e) {
		String param = "";
		if( matchCheck.isSelected() ) { //匹配匹配
			 param += "1,";
			 String temp = "" ;
			 // The mode byte is the combo index: 0 None, 1 EPC, 2 TID, 3 UserData.
			 temp = Helper_String.ByteToString((byte)matchModeCombo.getSelectedIndex()) ;//模式
			 // The start address must fit a short (-32768 to 32767); shortToText turns it into
			 // text via the reversed IntToBytes array.
			 temp += shortToText(Short.valueOf(matchStartField.getText())); //起始地址
			 // The length is in bits, four per hex character of the trimmed content, so "3000" gives
			 // 16 (0x10). The byte cast keeps only the low 8 bits, so 64 characters wrap to 0.
			 temp += Helper_String.ByteToString((byte)(contentField.getText().trim().length()*4)); //长度
			 // The content goes in as typed, after the mode, start and length.
			 temp += contentField.getText().trim(); //内容
			 param += temp;
			 param += "&";
		}
		
		if( tidCheck.isSelected() ) { //读TID区
			 param += "2,";
			 param += Helper_String.ByteToString((byte)readModeCombo.getSelectedIndex()) ; //读取模式
			 // The length is one byte passed through byteToText; the default "6" becomes the byte
			 // 6.
			 param += byteToText(Byte.valueOf(readLengthField.getText().trim())) ; //长度
			 param += "&";
		}
		
		if( userDataCheck.isSelected() ) { //读用户区
			 param += "3,";
			 // The user-data section has the same shape as the reserved section below: start as a
			 // short, then length as a byte.
			 param += shortToText(Short.valueOf(userDataStartField.getText().trim())) ; //起始地址
			 param += byteToText(Byte.valueOf(userDataLengthField.getText().trim())) ; //长度
			 param += "&";
		}
		
		if( reservedCheck.isSelected() ) { //读保留区数据
		     param += "4,";
			 param += shortToText(Short.valueOf(reservedStartField.getText().trim())) ; //起始地址
			 param += byteToText(Byte.valueOf(reservedLengthField.getText().trim())) ; //长度
			 param += "&";
		}
		
		if( passwordCheck.isSelected() ) { //设置密码
			// An empty password drops section 5 even when the box is checked, so no "5," segment
			// without a value is produced.
			if( !Helper_String.isNullOrEmpty(passwordField.getText().trim()) )
			{
			    param += "5,";
			    param += passwordField.getText().trim() ; //密码
			    param += "&";
			}
		}
		
		// These two check boxes each add a fixed segment with no value taken from a field.
		if( kx2005Check.isSelected() ){
			param = param + "20,01&";
		}
		if( qstar6tCheck.isSelected() ){
			param = param + "21,01&";
		}
		// Written before parent.runPendingRead() is called, so the command string and the pending
		// flag are in place when that call runs.
		MainFrame.pendingEpcParam = Helper_String.trimEnd(param, '&');
		MainFrame.pendingRead = true;
		// The snapshot is built from the same controls at the same moment, so reopening the dialog
		// restores exactly what was confirmed.
		MainFrame.saved6CSettings = buildSettings6C();
		this.parent.runPendingRead();
		// Hiding rather than disposing keeps every control and its state, so the same dialog
		// object can be shown again.
		this.hideDialog();
	}

	/**
	 * Writes every key from 1 to 15 whatever the check boxes say, so load6CSettings can restore
	 * all controls. Empty text becomes "#" because String.split drops trailing empty strings:
	 * "3,".split(",") gives only ["3"], and the load method's temp[1] would throw
	 * ArrayIndexOutOfBoundsException. Values must not contain ',' or '&', the separators the load
	 * method splits on. With the initComponents defaults and only TID checked the result is
	 * "1,0&2,0&3,0&4,0&5,1&6,0&7,6&8,0&9,0&10,6&11,0&12,0&13,4&14,0&15,00000000".
	 */
	String buildSettings6C(){		
		String param = "";
		
		if( matchCheck.isSelected() ) { //匹配匹配
			 param += "1,1&" ;			
		}else{
			 param += "1,0&" ;
		}
		
		// Stores the combo index rather than its text, so the saved value survives a language
		// change of the items.
		param += "2," + matchModeCombo.getSelectedIndex() + "&"; //模式
		
		if( matchStartField.getText().trim().equals("") )
		    param += "3,#&"; //起始地址
		else
		    param += "3," + matchStartField.getText().trim() + "&"; //起始地址
		
		if( contentField.getText().trim().equals("") )
		    param += "4,#&"; //内容
		else
		    param += "4," + contentField.getText().trim() + "&"; //内容
			
		if( tidCheck.isSelected() ){ //读TID区
			 param += "5,1&" ;
		}else{
			 param += "5,0&" ;
		}
		
		param += "6," + readModeCombo.getSelectedIndex() + "&"; //读取模式
			
		if( readLengthField.getText().trim().equals("") )
		    param += "7,#&"; //长度
		else
		    param += "7," + readLengthField.getText().trim() + "&"; //长度
			 
		if( userDataCheck.isSelected() ) { //读用户区
			 param += "8,1&";
		}else{
			 param += "8,0&";
		}
		
		if( userDataStartField.getText().trim().equals("") )
		    param += "9,#&"; //起始地址
		else
		    param += "9," + userDataStartField.getText().trim() + "&"; //起始地址
		
		if( userDataLengthField.getText().trim().equals("") )
	        param += "10,#&"; //长度
	    else
	        param += "10," + userDataLengthField.getText().trim() + "&"; //长度
		
		if( reservedCheck.isSelected() ) { //读保留区数据
		     param += "11,1&";
		}else{
		     param += "11,0&";
		}
			
		if( reservedStartField.getText().trim().equals("") )
		    param += "12,#&"; //起始地址
		else
		    param += "12," + reservedStartField.getText().trim() + "&"; //起始地址
			 
		if( reservedLengthField.getText().trim().equals("") )
		    param += "13,#&"; //长度
		else
		    param += "13," + reservedLengthField.getText().trim() + "&"; //长度
			
		if( passwordCheck.isSelected() ) { //设置密码
		     param += "14,1&";
		}else{
		     param += "14,0&";
		}
			
		// Key 15 is last and gets no trailing '&', unlike the keys before it.
		if( passwordField.getText().trim().equals("") )
		    param += "15,#"; //密码
		else
		    param += "15," + passwordField.getText().trim(); //密码
		
		return Helper_String.trimEnd(param, '&');
	}
	
	/**
	 * Builds "mode|" followed by optional segments. Start and length are joined as plain decimal
	 * text with no separator: start "0" and length "6" give "1,06&". With mode 1, the default
	 * start and length, and TID "ABCD", the string before trimEnd is "1|1,06&2,ABCD". Section 1
	 * depends only on the length field being non-empty. Nothing is parsed as a number here, so
	 * this handler cannot throw NumberFormatException.
	 */
	private void confirm6B(ActionEvent e) {
		String param = "";		
		// The mode is the mode6BCombo index in the order the constructor added the items (0, 1,
		// 2).
		param += mode6BCombo.getSelectedIndex() + "|"; //模式
		if( !Helper_String.isNullOrEmpty(userDataLengthField6B.getText().trim()))
		    param += "1," + userDataStartField6B.getText().trim() + userDataLengthField6B.getText().trim() + "&"; //起始地址 + 长度
		if( !Helper_String.isNullOrEmpty(matchTidField.getText().trim()))
		     param += "2," + matchTidField.getText().trim(); //匹配TID
		     
		// Same order as the 6C handler: the command string and flag are set before runPendingRead
		// is called.
		MainFrame.pending6BParam = Helper_String.trimEnd(param, '&');
		MainFrame.pendingRead = true;
		MainFrame.saved6BSettings = buildSettings6B();		
		this.parent.runPendingRead();
		this.hideDialog();
	}
	
	/**
	 * Writes keys 1 to 4, with "#" standing for empty text for the same split reason as in
	 * buildSettings6C.
	 */
	String buildSettings6B(){		
		String param = "";		
		param += "1," + mode6BCombo.getSelectedIndex() + "&"; //模式		
		if( userDataStartField6B.getText().trim().equals("") )
		    param += "2,#&"; //起始地址
		else
		    param += "2," + userDataStartField6B.getText().trim() + "&"; //起始地址
			
		if( userDataLengthField6B.getText().trim().equals("") )
		    param += "3,#&"; //长度
		else
		    param += "3," + userDataLengthField6B.getText().trim() + "&"; //长度
			
		if( matchTidField.getText().trim().equals("") )
		    param += "4,#"; //匹配TID
		else
		    param += "4," + matchTidField.getText().trim() ; //匹配TID
		
		return Helper_String.trimEnd(param, '&');
	}
	
	/**
	 * Same shape as confirm6C, with three differences: the match mode goes through mapIndexToByte,
	 * the user-data section carries a sub-area byte and is followed by an optional password
	 * segment, and a standard segment 240 can come last. Parse failures throw
	 * NumberFormatException before any MainFrame field is written.
	 */
	private void confirmGB(ActionEvent e) {
		String param = "";		
		if( matchCheckGB.isSelected() ) { //匹配匹配
			 param += "1,";
			 String temp = "" ;
			 // The combo index minus one is passed to mapIndexToByte. Index 0 (None) gives -1 and
			 // falls to the default 0x00, index 1 (EPC) gives 0xFF, index 2 (TID) 0x00, index 3
			 // (UserData) 0x10, index 4 (Area0) 0x20, index 5 (Area1) 0x30, and so on up to index
			 // 19 (Area15), which passes 18 and gets 0x3E.
			 temp = Helper_String.ByteToString(mapIndexToByte(matchModeGBCombo.getSelectedIndex()-1)) ;//模式
			 temp += shortToText(Short.valueOf(startFieldGB.getText().trim())); //起始地址
			 // An empty content field gives a length byte of 0 and appends nothing after it.
			 temp += Helper_String.ByteToString((byte)(contentFieldGB.getText().trim().length()*4)); //长度
			 temp += contentFieldGB.getText().trim(); //内容
			 param += temp;
			 param += "&";
		}
		
		if( tidCheckGB.isSelected() ) { //读TID区
			 param += "2,";
			 param += Helper_String.ByteToString((byte)readModeGBCombo.getSelectedIndex()) ; //读取模式
			 param += byteToText(Byte.valueOf(readLengthFieldGB.getText().trim())) ; //长度
			 param += "&";
		}
		
		if( userDataCheckGB.isSelected() ) { //读用户区
			 param += "3,";
			 // The sub-area number is offset by 0x30 before byteToText: "0" gives 0x30 and "7"
			 // gives 0x37. From 80 upward the sum passes 127 and wraps, so 80 gives -128.
			 param += byteToText((byte)(Byte.valueOf(subAreaField.getText().trim()) + 0x30)); //子域
			 param += shortToText(Short.valueOf(userDataStartFieldGB.getText().trim())) ; //起始地址
			 param += byteToText(Byte.valueOf(userDataLengthFieldGB.getText().trim())) ; //长度
			 param += "&";
			 // The password segment is nested inside the user-data branch, so it is sent only when
			 // user data is selected and the password field is non-empty.
			 if( !Helper_String.isNullOrEmpty(passwordFieldGB.getText().trim())) {
				 param += "5,";
				 param += passwordFieldGB.getText().trim();
				 param += "&";
			 }
		}
		
		// Standard index 0 (GB) gives "00"; any other index gives "01".
		if( standardCheck.isSelected() ){
			param += "240,";
			if(standardCombo.getSelectedIndex() == 0){
				param += "00"; //GB
			}else{
				param += "01"; //GJB
			}
			param += "&";
		}
		
		// Written before runPendingRead is called, as in the other two handlers.
		MainFrame.pendingGbParam = Helper_String.trimEnd(param, '&');
		MainFrame.pendingRead = true;
		MainFrame.savedGbSettings = buildSettingsGB();
		this.parent.runPendingRead();
		this.hideDialog();
	}
	
	/**
	 * Index 0 gives 0xFF, 1 gives 0x00, 2 gives 0x10, 3 gives 0x20, and 4 through 19 count up one
	 * at a time from 0x30 to 0x3F. Any other index, including the -1 that confirmGB passes for
	 * None, gets the fallback 0x00, the same value as index 1.
	 */
	private byte mapIndexToByte(int index){
		if( index == 0 )
			return (byte)0xFF;
		else if( index == 1 )
			return (byte)0x00;
		else if( index == 2 )
			return (byte) 0x10;
		else if( index == 3 )
			return (byte)0x20;
		else if( index == 4 )
			return (byte)0x30;
		else if( index == 5 )
			return (byte)0x31;
		else if( index == 6 )
			return (byte)0x32;
		else if( index == 7 )
			return (byte)0x33;
		else if( index == 8 )
			return (byte)0x34;
		else if( index == 9 )
			return (byte)0x35;
		else if( index == 10 )
			return (byte)0x36;
		else if( index == 11 )
			return (byte)0x37;
		else if( index == 12 )
			return (byte)0x38;
		else if( index == 13 )
			return (byte)0x39;
		else if( index == 14 )
			return (byte)0x3A;
		else if( index == 15 )
			return (byte)0x3B;
		else if( index == 16 )
			return (byte)0x3C;
		else if( index == 17 )
			return (byte)0x3D;
		else if( index == 18 )
			return (byte)0x3E;
		else if( index == 19 )
			return (byte)0x3F;
		// Fallback for every index outside 0 to 19.
		return (byte)0x00;
	}
	
	/**
	 * Always writes keys 1 to 12, and writes key 240 only when standardCheck is selected. Every
	 * segment here ends with '&', including key 12. Empty text becomes "#" for the same split
	 * reason as in buildSettings6C.
	 */
	String buildSettingsGB(){		
		String param = "";		
		if( matchCheckGB.isSelected() ) { //匹配匹配
			 param += "1,1&" ;			
		}else{
			 param += "1,0&" ;
		}
		
		// Stores the raw combo index (0 to 19), not the mapped byte, so loadGBSettings can select
		// the same item again.
		param += "2," + matchModeGBCombo.getSelectedIndex() + "&"; //模式
		
		if( startFieldGB.getText().trim().equals("") )
		    param += "3,#&"; //起始地址
		else
		    param += "3," + startFieldGB.getText().trim() + "&"; //起始地址
		
		if( contentFieldGB.getText().trim().equals("") )
		    param += "4,#&"; //内容
		else
		    param += "4," + contentFieldGB.getText().trim() + "&"; //内容
			
		if( tidCheckGB.isSelected() ){ //读TID区
			 param += "5,1&" ;
		}else{
			 param += "5,0&" ;
		}
		
		param += "6," + readModeGBCombo.getSelectedIndex() + "&"; //读取模式
			
		if( readLengthFieldGB.getText().trim().equals("") )
		    param += "7,#&"; //长度
		else
		    param += "7," + readLengthFieldGB.getText().trim() + "&"; //长度
			 
		if( userDataCheckGB.isSelected() ) { //读用户区
			 param += "8,1&";
		}else{
			 param += "8,0&";
		}
		
		if( subAreaField.getText().trim().equals("") )
		    param += "9,#&"; //子域
		else
		    param += "9," + subAreaField.getText().trim() + "&"; //子域
		
		if( userDataStartFieldGB.getText().trim().equals("") )
			param += "10,#&"; //起始地址
		else
			param += "10," + userDataStartFieldGB.getText().trim() + "&"; //起始地址
		
		if( userDataLengthFieldGB.getText().trim().equals("") )
	        param += "11,#&"; //长度
	    else
	        param += "11," + userDataLengthFieldGB.getText().trim() + "&"; //长度
		
		if( passwordFieldGB.getText().trim().equals("") )
		    param += "12,#&"; //密码
		else
		    param += "12," + passwordFieldGB.getText().trim() + "&"; //密码
		
		// When key 240 is missing, loadGBSettings does not touch standardCheck, so the check box
		// keeps whatever state it had.
		if( standardCheck.isSelected() ){
			param += "240,";
			if(standardCombo.getSelectedIndex() == 0){
				param += "00"; //GB
			}else{
				param += "01"; //GJB
			}
			param += "&";
		}
		return Helper_String.trimEnd(param, '&');
	}
	
	/**
	 * Restores all three tabs, not only the one about to be shown, and then picks the tab. Loading
	 * overwrites any edits that were never confirmed with the last confirmed snapshot. The tab
	 * indexes follow the order in which initComponents adds the tabs: 6C, 6B, GB.
	 */
	void onDialogOpened(WindowEvent e) {
		load6CSettings();
		load6BSettings();
		loadGBSettings();
		if( tagType == "6C" ) {
			tabbedPane.setSelectedIndex(0);
		}
		if( tagType == "6B" ) {
			tabbedPane.setSelectedIndex(1);
		}
		if( tagType == "GB" ) {
			tabbedPane.setSelectedIndex(2);
		}
	}
	
	/**
	 * Sets the title and re-applies bundle texts to labels, check boxes and buttons. Combo items
	 * are not refilled here, so they keep the texts set in the constructor.
	 */
	void refreshTexts(){
		this.setTitle(bundle.getString("Custom_Read"));
		matchCheck.setText(bundle.getString("Matching"));
		userDataCheck.setText(bundle.getString("UserData"));
		reservedCheck.setText(bundle.getString("Reserved"));		
		matchModeLabel.setText(bundle.getString("Model")+":");
		contentLabel.setText(bundle.getString("Content")+"(Hex):");
		matchStartLabel.setText(bundle.getString("Start")+":");
		userDataStartLabel.setText(bundle.getString("Start")+":");
		readLengthLabel.setText(bundle.getString("Length")+":");
		reservedLengthLabel.setText(bundle.getString("Length")+":");
		reservedStartLabel.setText(bundle.getString("Start")+":");
		userDataLengthLabel.setText(bundle.getString("Length")+":");
		
		modeLabel6B.setText(bundle.getString("Model")+":");
		userDataStartLabel6B.setText(bundle.getString("UserData_Start")+":");
		userDataLengthLabel6B.setText(bundle.getString("UserData_Length")+":");
		matchTidLabel.setText(bundle.getString("Matching_TID")+":");
		
		passwordLabelGB.setText(bundle.getString("Password")+":");
		subAreaLabel.setText(bundle.getString("Sub-area")+":");
		userDataLengthLabelGB.setText(bundle.getString("Length")+":");
		readLengthLabelGB.setText(bundle.getString("Length")+":");
		userDataStartLabelGB.setText(bundle.getString("Start")+":");
		readModeLabelGB.setText(bundle.getString("Model")+":");
		contentLabelGB.setText(bundle.getString("Content")+"(Hex):");
		matchModeLabelGB.setText(bundle.getString("Model")+":");
		startLabelGB.setText(bundle.getString("Start")+":");
		
		confirmButton.setText(bundle.getString("Confirm"));
		confirm6BButton.setText(bundle.getString("Confirm"));
		confirmGBButton.setText(bundle.getString("Confirm"));
	}
	
	/**
	 * An empty snapshot means nothing was confirmed yet, so the controls keep their construction
	 * state. Each '&' segment is split on ',' into a key and a value. Unknown keys are ignored. A
	 * non-numeric value makes Integer.valueOf throw, and an index outside the combo's range makes
	 * setSelectedIndex throw IllegalArgumentException.
	 */
	void load6CSettings()
	{
		if( MainFrame.saved6CSettings.equals("")) {
		   return;
		}
        
        // Keys are matched by equality, so "1" and "10" through "15" never collide even though
        // they share a first digit.
        String[] filters = MainFrame.saved6CSettings.split("&");
        for( String filter : filters )
        {
            String[] temp = filter.split(",");
            if(temp[0].equals("1"))
            {
                //匹配匹配
                if(temp[1].equals("1")){
                    matchCheck.setSelected(true);
                }else{
                	matchCheck.setSelected(false);
                }
            }

            // Selecting index 1 here fires onMatchModeChanged, which writes 32 into
            // matchStartField; key 3 comes after key 2 in the snapshot and overwrites that with
            // the saved start.
            if(temp[0].equals("2"))
            {
                //模式
                matchModeCombo.setSelectedIndex(Integer.valueOf(temp[1]));
            }

            if(temp[0].equals("3"))
            {
                //起始地址
                if(temp[1].equals("#"))
                {
                    matchStartField.setText("");
                }
                else
                {
                    matchStartField.setText(temp[1]);
                }
            }

            if(temp[0].equals("4"))
            {
                //内容
                if (temp[1].equals("#"))
                {
                    contentField.setText("");
                }
                else
                {
                	contentField.setText(temp[1]);
                }

            }
            // Check boxes come back from "1" as selected; any other value clears them.
            if(temp[0].equals("5"))
            {
                //tid
                if(temp[1].equals("1"))
                {
                    tidCheck.setSelected(true);
                }
                else
                {
                	tidCheck.setSelected(false);
                }

            }
            if(temp[0].equals("6"))
            {
                //模式
            	readModeCombo.setSelectedIndex(Integer.valueOf(temp[1]));
            }
            if(temp[0].equals("7"))
            {
                //长度
                if (temp[1].equals("#"))
                {
                	readLengthField.setText("");
                }
                else
                {
                	readLengthField.setText(temp[1]);
                }
            }
            if (temp[0].equals("8"))
            {
                //usr
                if (temp[1].equals("1"))
                {
                	userDataCheck.setSelected(true);
                }
                else
                {
                	userDataCheck.setSelected(false);
                }
            }
            if(temp[0].equals("9"))
            {
                //起始地址
                if (temp[1].equals("#"))
                {
                	userDataStartField.setText("");
                }
                else
                {
                	userDataStartField.setText(temp[1]);
                }
            }
            if(temp[0].equals("10"))
            {
                //长度
                if (temp[1].equals("#"))
                {
                	userDataLengthField.setText("");
                }
                else
                {
                	userDataLengthField.setText(temp[1]);
                }
            }
            if(temp[0].equals("11"))
            {
                //reserved
                if(temp[1].equals("1"))
                {
                	reservedCheck.setSelected(true);
                }
                else
                {
                	reservedCheck.setSelected(false);
                }
            }
            if (temp[0].equals("12"))
            {
                //起始地址
                if (temp[1].equals("#"))
                {
                	reservedStartField.setText("");
                }
                else
                {
                	reservedStartField.setText(temp[1]);
                }
            }
            if(temp[0].equals("13"))
            {
                //长度
                if (temp[1].equals("#"))
                {
                	reservedLengthField.setText("");
                }
                else
                {
                	reservedLengthField.setText(temp[1]);
                }
            }
            if(temp[0].equals("14"))
            {
                //password
                if(temp[1].equals("1"))
                {
                	passwordCheck.setSelected(true);
                }
                else
                {
                	passwordCheck.setSelected(false);
                }
            }
            if(temp[0].equals("15"))
            {
                //密码
               if (temp[1].equals("#"))
                {
                	passwordField.setText("");
                }
                else
                {
                	passwordField.setText(temp[1]);
                }
            }
        }
	}
	
	/**
	 * Parses the snapshot from buildSettings6B, keys 1 to 4, with the same '#' and split rules as
	 * load6CSettings.
	 */
	void load6BSettings()
	{
		if( MainFrame.saved6BSettings.equals("")) {
		   return;
		}
        
        String[] filters = MainFrame.saved6BSettings.split("&");
        for( String filter : filters )
        {
            String[] temp = filter.split(",");
            // Key 1 holds a combo index, so a value outside 0 to 2 makes setSelectedIndex throw.
            if (temp[0].equals("1"))
            {
                //模式
            	mode6BCombo.setSelectedIndex(Integer.valueOf(temp[1]));
            }
            if (temp[0].equals("2"))
            {
                //起始
                if (temp[1].equals("#"))
                {
                	userDataStartField6B.setText("");
                }
                else
                {
                	userDataStartField6B.setText(temp[1]);
                }
            }
            if (temp[0].equals("3"))
            {
                //长度
                if (temp[1].equals("#"))
                {
                	userDataLengthField6B.setText("");
                }
                else
                {
                	userDataLengthField6B.setText(temp[1]);
                }
            }
            if (temp[0].equals("4"))
            {
                //匹配TID
                if (temp[1].equals("#"))
                {
                	matchTidField.setText("");
                }
                else
                {
                	matchTidField.setText(temp[1]);
                }
            }
        }
	}
	
	/**
	 * Parses the snapshot from buildSettingsGB, keys 1 to 12 plus the optional 240, with the same
	 * '#' and split rules as load6CSettings.
	 */
	void loadGBSettings()
	{
		if( MainFrame.savedGbSettings.equals("")) {
		   return;
		}
        
        String[] filters = MainFrame.savedGbSettings.split("&");
        for( String filter : filters )
        {
            String[] temp = filter.split(",");
            if (temp[0].equals("1"))
            {
                //匹配匹配
                if (temp[1].equals("1"))
                {
                	matchCheckGB.setSelected(true);
                }
                else
                {
                	matchCheckGB.setSelected(false);
                }

            }

            // Key 2 holds an index from 0 to 19 for the 20-item GB match-mode combo.
            if (temp[0].equals("2"))
            {
                //模式
                matchModeGBCombo.setSelectedIndex(Integer.valueOf(temp[1]));
            }

            if (temp[0].equals("3"))
            {
                //起始地址
                if (temp[1].equals("#"))
                {
                	startFieldGB.setText("");
                }
                else
                {
                	startFieldGB.setText(temp[1]);
                }
            }
            if (temp[0].equals("4"))
            {
                //内容
                if (temp[1].equals("#"))
                {
                	contentFieldGB.setText("");
                }
                else
                {
                	contentFieldGB.setText(temp[1]);
                }
            }

            if (temp[0].equals("5"))
            {
                //tid
                if (temp[1].equals("1"))
                {
                	tidCheckGB.setSelected(true);
                }
                else
                {
                	tidCheckGB.setSelected(false);
                }
            }
            if (temp[0].equals("6"))
            {
                //模式
            	readModeGBCombo.setSelectedIndex(Integer.valueOf(temp[1]));
            }

            if (temp[0].equals("7"))
            {
                //长度
                if (temp[1].equals("#"))
                {
                	readLengthFieldGB.setText("");
                }
                else
                {
                	readLengthFieldGB.setText(temp[1]);
                }
            }

            if (temp[0].equals("8"))
            {
                //usr
                if (temp[1].equals("1"))
                {
                	userDataCheckGB.setSelected(true);
                }
                else
                {
                	userDataCheckGB.setSelected(false);
                }

            }
            if (temp[0].equals("9"))
            {
                //子域
                if (temp[1].equals("#"))
                {
                	subAreaField.setText("");
                }
                else
                {
                	subAreaField.setText(temp[1]);
                }
            }
            if (temp[0].equals("10"))
            {
                //起始地址
                if (temp[1].equals("#"))
                {
                	userDataStartFieldGB.setText("");
                }
                else
                {
                	userDataStartFieldGB.setText(temp[1]);
                }
            }

            if (temp[0].equals("11"))
            {
                //长度
                if (temp[1].equals("#"))
                {
                	userDataLengthFieldGB.setText("");
                }
                else
                {
                	userDataLengthFieldGB.setText(temp[1]);
                }
            }

            if (temp[0].equals("12"))
            {
                //密码
                if (temp[1].equals("#"))
                {
                	passwordFieldGB.setText("");
                }
                else
                {
                	passwordFieldGB.setText(temp[1]);
                }
            }
            // Key 240 only appears when the standard box was checked, so finding it always checks
            // the box; "00" selects GB (index 0) and any other value selects index 1.
            if (temp[0].equals("240"))
            {
            	standardCheck.setSelected(true);
            	if( temp[1].equals("00")) { //GB
            		standardCombo.setSelectedIndex(0);
            	}else{
            		standardCombo.setSelectedIndex(1);
            	}
            }
        }
	}
	
	/**
	 * Creates every control and places each one with absolute bounds inside null-layout panels. It
	 * wires the three confirm buttons and the 6C match-mode listener, then adds the tabs in the
	 * order 6C, 6B, GB, which fixes the tab indexes used in onDialogOpened. Every escaped default
	 * text set here is replaced by a bundle text in the constructor.
	 */
	private void initComponents() {
		tabbedPane = new JTabbedPane();
		tag6CPanel = new JPanel();
		matchCheck = new JCheckBox();
		tidCheck = new JCheckBox();
		userDataCheck = new JCheckBox();
		this.reservedCheck = new JCheckBox();
		matchModeLabel = new JLabel();
		matchModeCombo = new JComboBox<>();
		matchStartLabel = new JLabel();
		matchStartField = new JFormattedTextField();
		contentLabel = new JLabel();
		contentField = new JFormattedTextField();
		readModeLabel = new JLabel();
		readModeCombo = new JComboBox<>();
		readLengthLabel = new JLabel();
		readLengthField = new JFormattedTextField();
		userDataStartLabel = new JLabel();
		userDataStartField = new JFormattedTextField();
		reservedStartLabel = new JLabel();
		reservedStartField = new JFormattedTextField();
		userDataLengthLabel = new JLabel();
		userDataLengthField = new JFormattedTextField();
		reservedLengthLabel = new JLabel();
		reservedLengthField = new JFormattedTextField();
		confirmButton = new JButton();
		passwordCheck = new JCheckBox();
		passwordField = new JFormattedTextField();
		kx2005Check = new JCheckBox();
		qstar6tCheck = new JCheckBox();
		tag6BPanel = new JPanel();
		modeLabel6B = new JLabel();
		mode6BCombo = new JComboBox<>();
		userDataStartLabel6B = new JLabel();
		userDataStartField6B = new JFormattedTextField();
		userDataLengthLabel6B = new JLabel();
		userDataLengthField6B = new JFormattedTextField();
		matchTidLabel = new JLabel();
		matchTidField = new JFormattedTextField();
		confirm6BButton = new JButton();
		tagGBPanel = new JPanel();
		matchCheckGB = new JCheckBox();
		matchModeLabelGB = new JLabel();
		matchModeGBCombo = new JComboBox<>();
		startLabelGB = new JLabel();
		startFieldGB = new JFormattedTextField();
		contentFieldGB = new JFormattedTextField();
		contentLabelGB = new JLabel();
		tidCheckGB = new JCheckBox();
		readModeLabelGB = new JLabel();
		readModeGBCombo = new JComboBox<>();
		readLengthFieldGB = new JFormattedTextField();
		readLengthLabelGB = new JLabel();
		userDataCheckGB = new JCheckBox();
		subAreaLabel = new JLabel();
		subAreaField = new JFormattedTextField();
		userDataLengthLabelGB = new JLabel();
		userDataLengthFieldGB = new JFormattedTextField();
		confirmGBButton = new JButton();
		userDataStartLabelGB = new JLabel();
		userDataStartFieldGB = new JFormattedTextField();
		passwordLabelGB = new JLabel();
		passwordFieldGB = new JFormattedTextField();
		standardCheck = new JCheckBox();
		standardCombo = new JComboBox<>();

		// ======== this ========
		addWindowListener(new TagSettingsWindowListener(this));
		// With a null layout every child needs explicit setBounds, and the preferred size has to
		// be computed by hand, as done below.
		Container contentPane = getContentPane();
		contentPane.setLayout(null);

		// ======== tag6CPanel ========
		{
			tag6CPanel.setLayout(null);

			// ---- matchCheck ----
			matchCheck.setText("\u5339\u914d");
			tag6CPanel.add(matchCheck);
			matchCheck.setBounds(30, 40, 95, matchCheck.getPreferredSize().height);

			// ---- tidCheck ----
			tidCheck.setText("TID");
			tag6CPanel.add(tidCheck);
			tidCheck.setBounds(30, 115, 56, 26);

			// ---- userDataCheck ----
			userDataCheck.setText("\u7528\u6237\u6570\u636e");
			tag6CPanel.add(userDataCheck);
			userDataCheck.setBounds(30, 160, 90, 26);

			// ---- reservedCheck ----
			this.reservedCheck.setText("\u4fdd\u7559\u533a");
			tag6CPanel.add(this.reservedCheck);
			this.reservedCheck.setBounds(30, 200, 85, 26);

			// ---- matchModeLabel ----
			matchModeLabel.setText("\u5339\u914d\u6a21\u5f0f\uff1a");
			tag6CPanel.add(matchModeLabel);
			matchModeLabel.setBounds(new Rectangle(new Point(130, 40), matchModeLabel.getPreferredSize()));

			// ---- matchModeCombo ----
			matchModeCombo
					.setModel(new DefaultComboBoxModel<>(new String[] { "None", //$NON-NLS-1$
							"EPC", "TID", "UserData" })); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			// The only item listener in the dialog; the GB match-mode combo has none, so choosing
			// EPC there does not change its start field.
			matchModeCombo.addItemListener(e -> onMatchModeChanged(e));
			
			tag6CPanel.add(matchModeCombo);
			matchModeCombo.setBounds(205, 35, matchModeCombo.getPreferredSize().width, 30);

			// ---- matchStartLabel ----
			matchStartLabel.setText("\u8d77\u59cb\u5730\u5740\uff1a");
			tag6CPanel.add(matchStartLabel);
			matchStartLabel.setBounds(360, 40, 70, 22);

			// ---- matchStartField ----
			matchStartField.setText("0");
			// The default start of 0 parses as a short, so confirm6C works out of the box when
			// matching is checked.
			tag6CPanel.add(matchStartField);
			matchStartField.setBounds(435, 35, 55, 30);

			// ---- contentLabel ----
			contentLabel.setText("\u5185\u5bb9(Hex)\uff1a");
			tag6CPanel.add(contentLabel);
			contentLabel.setBounds(125, 80, 85, 22);

			// ---- contentField ----
			contentField.setText("0");
			// The default content "0" has one character, so the length byte is 4 when matching is
			// used unchanged.
			tag6CPanel.add(contentField);
			contentField.setBounds(205, 75, 285, 30);

			// ---- readModeLabel ----
			readModeLabel.setText("\u8bfb\u53d6\u6a21\u5f0f\uff1a");
			tag6CPanel.add(readModeLabel);
			readModeLabel.setBounds(130, 120, 70, 22);

			// ---- readModeCombo ----
			readModeCombo.setModel(new DefaultComboBoxModel<>(new String[] { "\u81ea\u9002\u5e94", "\u5b9a\u957f" }));
			tag6CPanel.add(readModeCombo);
			readModeCombo.setBounds(205, 115, 110, 30);

			// ---- readLengthLabel ----
			readLengthLabel.setText("\u957f\u5ea6\uff1a");
			tag6CPanel.add(readLengthLabel);
			readLengthLabel.setBounds(330, 120, 50, 22);

			// ---- readLengthField ----
			readLengthField.setText("6");
			tag6CPanel.add(readLengthField);
			readLengthField.setBounds(375, 115, 55, 30);

			// ---- userDataStartLabel ----
			userDataStartLabel.setText("\u8d77\u59cb\u5730\u5740\uff1a");
			tag6CPanel.add(userDataStartLabel);
			userDataStartLabel.setBounds(130, 160, 70, 22);

			// ---- userDataStartField ----
			userDataStartField.setText("0");
			tag6CPanel.add(userDataStartField);
			userDataStartField.setBounds(205, 155, 55, 30);

			// ---- reservedStartLabel ----
			reservedStartLabel.setText("\u8d77\u59cb\u5730\u5740\uff1a");
			tag6CPanel.add(reservedStartLabel);
			reservedStartLabel.setBounds(130, 200, 70, 22);

			// ---- reservedStartField ----
			reservedStartField.setText("0");
			tag6CPanel.add(reservedStartField);
			reservedStartField.setBounds(205, 195, 55, 30);

			// ---- userDataLengthLabel ----
			userDataLengthLabel.setText("\u957f\u5ea6\uff1a");
			tag6CPanel.add(userDataLengthLabel);
			userDataLengthLabel.setBounds(330, 160, 50, 22);

			// ---- userDataLengthField ----
			userDataLengthField.setText("6");
			tag6CPanel.add(userDataLengthField);
			userDataLengthField.setBounds(375, 155, 55, 30);

			// ---- reservedLengthLabel ----
			reservedLengthLabel.setText("\u957f\u5ea6\uff1a");
			tag6CPanel.add(reservedLengthLabel);
			reservedLengthLabel.setBounds(330, 200, 50, 22);

			// ---- reservedLengthField ----
			reservedLengthField.setText("4");
			tag6CPanel.add(reservedLengthField);
			reservedLengthField.setBounds(375, 195, 55, 30);

			// ---- confirmButton ----
			confirmButton.setText("\u786e\u8ba4");
			confirmButton.addActionListener(e -> confirm6C(e));
			tag6CPanel.add(confirmButton);
			confirmButton.setBounds(455, 295, 80, 30);

			// ---- passwordCheck ----
			passwordCheck.setText("\u8bbf\u95ee\u5bc6\u7801");
			tag6CPanel.add(passwordCheck);
			passwordCheck.setBounds(30, 240, 85, 26);

			// ---- passwordField ----
			passwordField.setText("00000000");
			tag6CPanel.add(passwordField);
			passwordField.setBounds(125, 238, 140, 30);

			// ---- kx2005Check ----
			kx2005Check.setText("KX2005X\u4eae\u706f");
			tag6CPanel.add(kx2005Check);
			kx2005Check.setBounds(30, 285, 145, kx2005Check.getPreferredSize().height);

			// ---- qstar6tCheck ----
			qstar6tCheck.setText("QStar6T\u4eae\u706f");
			tag6CPanel.add(qstar6tCheck);
			qstar6tCheck.setBounds(180, 285, 145, qstar6tCheck.getPreferredSize().height);

			{ // compute preferred size
				// A null-layout panel reports no useful preferred size, so this takes the farthest
				// right and bottom edge among the children and adds the right and bottom insets.
				// Here confirmButton at x 455 with width 80 and y 295 with height 30 gives at
				// least 535 by 325.
				Dimension preferredSize = new Dimension();
				for (int i = 0; i < tag6CPanel.getComponentCount(); i++) {
					Rectangle bounds = tag6CPanel.getComponent(i).getBounds();
					preferredSize.width = Math.max(bounds.x + bounds.width, preferredSize.width);
					preferredSize.height = Math.max(bounds.y + bounds.height, preferredSize.height);
				}
				Insets insets = tag6CPanel.getInsets();
				preferredSize.width += insets.right;
				preferredSize.height += insets.bottom;
				tag6CPanel.setMinimumSize(preferredSize);
				tag6CPanel.setPreferredSize(preferredSize);
			}
		}
		// First tab, index 0, which onDialogOpened selects for "6C".
		tabbedPane.addTab("Tag_6C", tag6CPanel);

		// ======== tag6BPanel ========
		{
			tag6BPanel.setLayout(null);

			// ---- modeLabel6B ----
			modeLabel6B.setText("\u6a21\u5f0f\uff1a");
			tag6BPanel.add(modeLabel6B);
			modeLabel6B.setBounds(135, 30, 70, 22);

			// ---- mode6BCombo ----
			mode6BCombo.setModel(new DefaultComboBoxModel<>(new String[] { "\u53ea\u8bfb6C\u6807\u7b7eTID", //$NON-NLS-1$
					"\u8bfb6C\u6807\u7b7eTID\u548c\u7528\u6237\u533a", "\u53ea\u8bfb\u7528\u6237\u533a" })); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			tag6BPanel.add(mode6BCombo);
			mode6BCombo.setBounds(230, 25, 165, 30);

			// ---- userDataStartLabel6B ----
			userDataStartLabel6B.setText("\u7528\u6237\u533a\u8d77\u59cb\u5b57\u8282\u5730\u5740\uff1a");
			tag6BPanel.add(userDataStartLabel6B);
			userDataStartLabel6B.setBounds(45, 90, 140, 22);

			// ---- userDataStartField6B ----
			userDataStartField6B.setText("0");
			tag6BPanel.add(userDataStartField6B);
			userDataStartField6B.setBounds(230, 80, 55, 30);

			// ---- userDataLengthLabel6B ----
			userDataLengthLabel6B.setText("\u7528\u6237\u533a\u957f\u5ea6\uff1a");
			tag6BPanel.add(userDataLengthLabel6B);
			userDataLengthLabel6B.setBounds(105, 150, 110, 22);

			// ---- userDataLengthField6B ----
			userDataLengthField6B.setText("6");
			tag6BPanel.add(userDataLengthField6B);
			userDataLengthField6B.setBounds(230, 145, 55, 30);

			// ---- matchTidLabel ----
			matchTidLabel.setText("\u5339\u914dTID\uff1a");
			tag6BPanel.add(matchTidLabel);
			matchTidLabel.setBounds(100, 210, 105, 22);
			// matchTidField gets no default text, so it starts empty: confirm6B then skips segment
			// 2 and buildSettings6B writes "4,#".
			tag6BPanel.add(matchTidField);
			matchTidField.setBounds(230, 205, 235, 30);

			// ---- confirm6BButton ----
			confirm6BButton.setText("\u786e\u8ba4");
			confirm6BButton.addActionListener(e -> confirm6B(e));
			tag6BPanel.add(confirm6BButton);
			confirm6BButton.setBounds(385, 275, 80, 30);

			{ // compute preferred size
				Dimension preferredSize = new Dimension();
				for (int i = 0; i < tag6BPanel.getComponentCount(); i++) {
					Rectangle bounds = tag6BPanel.getComponent(i).getBounds();
					preferredSize.width = Math.max(bounds.x + bounds.width, preferredSize.width);
					preferredSize.height = Math.max(bounds.y + bounds.height, preferredSize.height);
				}
				Insets insets = tag6BPanel.getInsets();
				preferredSize.width += insets.right;
				preferredSize.height += insets.bottom;
				tag6BPanel.setMinimumSize(preferredSize);
				tag6BPanel.setPreferredSize(preferredSize);
			}
		}
		// Second tab, index 1, selected for "6B".
		tabbedPane.addTab("tag_6B", tag6BPanel);

		// ======== tagGBPanel ========
		{
			tagGBPanel.setLayout(null);

			// ---- matchCheckGB ----
			matchCheckGB.setText("\u5339\u914d");
			tagGBPanel.add(matchCheckGB);
			matchCheckGB.setBounds(50, 30, 95, 26);

			// ---- matchModeLabelGB ----
			matchModeLabelGB.setText("\u5339\u914d\u6a21\u5f0f\uff1a");
			tagGBPanel.add(matchModeLabelGB);
			matchModeLabelGB.setBounds(145, 30, 75, 22);

			// ---- matchModeGBCombo ----
			matchModeGBCombo.setModel(new DefaultComboBoxModel<>(new String[] { "None", "EPC", "TID", "UserData", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
					"Area0", "Area1", "Area2", "Area3", "Area4", "Area5", "Area6", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$
					"Area7", "Area8", "Area9", "Area10", "Area11", "Area12", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
					"Area13", "Area14", "Area15" })); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			tagGBPanel.add(matchModeGBCombo);
			matchModeGBCombo.setBounds(240, 25, 88, 30);

			// ---- startLabelGB ----
			startLabelGB.setText("\u8d77\u59cb\u5730\u5740\uff1a");
			tagGBPanel.add(startLabelGB);
			startLabelGB.setBounds(380, 30, 70, 22);

			// ---- startFieldGB ----
			startFieldGB.setText("0");
			tagGBPanel.add(startFieldGB);
			startFieldGB.setBounds(455, 25, 55, 30);
			// contentFieldGB also starts empty, so matching on the GB tab sends a length byte of 0
			// until content is typed.
			tagGBPanel.add(contentFieldGB);
			contentFieldGB.setBounds(240, 65, 285, 30);

			// ---- contentLabelGB ----
			contentLabelGB.setText("\u5185\u5bb9(Hex)\uff1a");
			tagGBPanel.add(contentLabelGB);
			contentLabelGB.setBounds(145, 70, 85, 22);

			// ---- tidCheckGB ----
			tidCheckGB.setText("TID");
			tagGBPanel.add(tidCheckGB);
			tidCheckGB.setBounds(50, 125, 56, 26);

			// ---- readModeLabelGB ----
			readModeLabelGB.setText("\u8bfb\u53d6\u6a21\u5f0f\uff1a");
			tagGBPanel.add(readModeLabelGB);
			readModeLabelGB.setBounds(155, 130, 70, 22);

			// ---- readModeGBCombo ----
			readModeGBCombo.setModel(new DefaultComboBoxModel<>(new String[] { "\u81ea\u9002\u5e94", "\u5b9a\u957f" }));
			tagGBPanel.add(readModeGBCombo);
			readModeGBCombo.setBounds(240, 125, 110, 30);

			// ---- readLengthFieldGB ----
			readLengthFieldGB.setText("6");
			tagGBPanel.add(readLengthFieldGB);
			readLengthFieldGB.setBounds(395, 125, 55, 30);

			// ---- readLengthLabelGB ----
			readLengthLabelGB.setText("\u957f\u5ea6\uff1a");
			tagGBPanel.add(readLengthLabelGB);
			readLengthLabelGB.setBounds(350, 130, 50, 22);

			// ---- userDataCheckGB ----
			userDataCheckGB.setText("\u7528\u6237\u6570\u636e");
			tagGBPanel.add(userDataCheckGB);
			userDataCheckGB.setBounds(50, 170, 90, 26);

			// ---- subAreaLabel ----
			subAreaLabel.setText("\u5b50\u57df\uff1a");
			tagGBPanel.add(subAreaLabel);
			subAreaLabel.setBounds(155, 170, 75, 22);

			// ---- subAreaField ----
			subAreaField.setText("0");
			tagGBPanel.add(subAreaField);
			subAreaField.setBounds(240, 165, 55, 30);

			// ---- userDataLengthLabelGB ----
			userDataLengthLabelGB.setText("\u957f\u5ea6\uff1a");
			tagGBPanel.add(userDataLengthLabelGB);
			userDataLengthLabelGB.setBounds(350, 210, 50, 22);

			// ---- userDataLengthFieldGB ----
			userDataLengthFieldGB.setText("6");
			tagGBPanel.add(userDataLengthFieldGB);
			userDataLengthFieldGB.setBounds(395, 205, 55, 30);

			// ---- confirmGBButton ----
			confirmGBButton.setText("\u786e\u8ba4");
			confirmGBButton.addActionListener(e -> confirmGB(e));
			tagGBPanel.add(confirmGBButton);
			confirmGBButton.setBounds(440, 295, 80, 30);

			// ---- userDataStartLabelGB ----
			userDataStartLabelGB.setText("\u8d77\u59cb\u5730\u5740\uff1a");
			tagGBPanel.add(userDataStartLabelGB);
			userDataStartLabelGB.setBounds(155, 210, 70, 22);

			// ---- userDataStartFieldGB ----
			userDataStartFieldGB.setText("4");
			// The GB user-data start defaults to 4, while the 6C user-data start defaults to 0.
			tagGBPanel.add(userDataStartFieldGB);
			userDataStartFieldGB.setBounds(240, 205, 55, 30);

			// ---- passwordLabelGB ----
			passwordLabelGB.setText("\u5bc6\u7801\uff1a");
			tagGBPanel.add(passwordLabelGB);
			passwordLabelGB.setBounds(150, 245, 90, 22);
			tagGBPanel.add(passwordFieldGB);
			passwordFieldGB.setBounds(240, 240, 115, 30);
			tagGBPanel.add(standardCheck);
			// standardCheck has no text of its own; standardCombo, placed right after it at x 140,
			// shows which standard it enables.
			standardCheck.setBounds(110, 275, 30, 26);

			// ---- standardCombo ----
			standardCombo.setModel(new DefaultComboBoxModel<>(new String[] { "GB", "GJB" })); //$NON-NLS-1$ //$NON-NLS-2$
			tagGBPanel.add(standardCombo);
			standardCombo.setBounds(140, 275, 88, 30);

			{ // compute preferred size
				Dimension preferredSize = new Dimension();
				for (int i = 0; i < tagGBPanel.getComponentCount(); i++) {
					Rectangle bounds = tagGBPanel.getComponent(i).getBounds();
					preferredSize.width = Math.max(bounds.x + bounds.width, preferredSize.width);
					preferredSize.height = Math.max(bounds.y + bounds.height, preferredSize.height);
				}
				Insets insets = tagGBPanel.getInsets();
				preferredSize.width += insets.right;
				preferredSize.height += insets.bottom;
				tagGBPanel.setMinimumSize(preferredSize);
				tagGBPanel.setPreferredSize(preferredSize);
			}
		}
		// Third tab, index 2, selected for "GB".
		tabbedPane.addTab("Tag_GB", tagGBPanel);
		contentPane.add(tabbedPane);
		// With these bounds the content pane's computed preferred size is 600 by 385 plus its
		// insets.
		tabbedPane.setBounds(10, 5, 590, 380);

		{ // compute preferred size
			Dimension preferredSize = new Dimension();
			for (int i = 0; i < contentPane.getComponentCount(); i++) {
				Rectangle bounds = contentPane.getComponent(i).getBounds();
				preferredSize.width = Math.max(bounds.x + bounds.width, preferredSize.width);
				preferredSize.height = Math.max(bounds.y + bounds.height, preferredSize.height);
			}
			Insets insets = contentPane.getInsets();
			preferredSize.width += insets.right;
			preferredSize.height += insets.bottom;
			contentPane.setMinimumSize(preferredSize);
			contentPane.setPreferredSize(preferredSize);
		}
		// pack() sizes the dialog from the computed preferred size; the constructor's setSize(615,
		// 430) runs after this and replaces it.
		pack();
		setLocationRelativeTo(getOwner());
	}

	/**
	 * Only hides the dialog, so its controls and any later reopen keep the same component objects
	 * and state.
	 */
	protected void hideDialog() {
		this.setVisible(false);
	}

	/**
	 * Returns the reverse of whatever array IntToBytes yields for the value.
	 */
	protected byte[] shortToBytes(short v) {
		return Helper_Protocol.Reverse(Helper_String.IntToBytes(v));
	}
	
	/**
	 * Uses the same IntToBytes and Reverse path as shortToBytes.
	 */
	protected byte[] intToBytes(int v){
		return Helper_Protocol.Reverse(Helper_String.IntToBytes(v));
	}
	
	protected String byteToText(byte v){
		return Helper_String.ByteToString(v);
	}
	
	/**
	 * The short is widened to int on the way into IntToBytes, so this returns the same text as
	 * intToText for the same numeric value.
	 */
	protected String shortToText(short v){
		return Helper_String.ByteToString(shortToBytes(v));
	}
	
	protected String intToText(int v){
		return Helper_String.ByteToString(intToBytes(v));
	}

	private JTabbedPane tabbedPane;
	private JPanel tag6CPanel;
	private JCheckBox matchCheck;
	private JCheckBox tidCheck;
	private JCheckBox userDataCheck;
	private JCheckBox reservedCheck;
	private JLabel matchModeLabel;
	/**
	 * Its index (0 to 3) is both the 6C match-mode byte and the key-2 value in the 6C snapshot.
	 */
	private JComboBox<String> matchModeCombo;
	private JLabel matchStartLabel;
	private JFormattedTextField matchStartField;
	private JLabel contentLabel;
	private JFormattedTextField contentField;
	private JLabel readModeLabel;
	private JComboBox<String> readModeCombo;
	private JLabel readLengthLabel;
	private JFormattedTextField readLengthField;
	private JLabel userDataStartLabel;
	private JFormattedTextField userDataStartField;
	private JLabel reservedStartLabel;
	private JFormattedTextField reservedStartField;
	private JLabel userDataLengthLabel;
	private JFormattedTextField userDataLengthField;
	private JLabel reservedLengthLabel;
	private JFormattedTextField reservedLengthField;
	private JButton confirmButton;
	private JCheckBox passwordCheck;
	private JFormattedTextField passwordField;
	private JCheckBox kx2005Check;
	private JCheckBox qstar6tCheck;
	private JPanel tag6BPanel;
	private JLabel modeLabel6B;
	private JComboBox<String> mode6BCombo;
	private JLabel userDataStartLabel6B;
	private JFormattedTextField userDataStartField6B;
	private JLabel userDataLengthLabel6B;
	private JFormattedTextField userDataLengthField6B;
	private JLabel matchTidLabel;
	private JFormattedTextField matchTidField;
	private JButton confirm6BButton;
	private JPanel tagGBPanel;
	private JCheckBox matchCheckGB;
	private JLabel matchModeLabelGB;
	/**
	 * Holds 20 items; confirmGB passes its index minus one to mapIndexToByte, while the snapshot
	 * stores the raw index.
	 */
	private JComboBox<String> matchModeGBCombo;
	private JLabel startLabelGB;
	private JFormattedTextField startFieldGB;
	private JFormattedTextField contentFieldGB;
	private JLabel contentLabelGB;
	private JCheckBox tidCheckGB;
	private JLabel readModeLabelGB;
	private JComboBox<String> readModeGBCombo;
	private JFormattedTextField readLengthFieldGB;
	private JLabel readLengthLabelGB;
	private JCheckBox userDataCheckGB;
	private JLabel subAreaLabel;
	private JFormattedTextField subAreaField;
	private JLabel userDataLengthLabelGB;
	private JFormattedTextField userDataLengthFieldGB;
	private JButton confirmGBButton;
	private JLabel userDataStartLabelGB;
	private JFormattedTextField userDataStartFieldGB;
	private JLabel passwordLabelGB;
	private JFormattedTextField passwordFieldGB;
	private JCheckBox standardCheck;
	/**
	 * Index 0 becomes "00" and any other index becomes "01" in segment 240 of both the command
	 * string and the GB snapshot.
	 */
	private JComboBox<String> standardCombo;
}
