/*
 * Main Swing window of a desktop tool that connects to an RFID reader, runs tag reads, shows each
 * distinct tag as a table row and opens dialogs for writing tags, reader settings and updates. The
 * connect handlers close any open connection and then open a modal dialog with this frame as its
 * IAsynchronousMessage listener. Of the callbacks, PortConnecting stores the connection in
 * readerConnection and OutPutTags adds or updates table rows. The read handlers build a parameter
 * string from the antenna boxes and radio buttons, send the read command, and on a reply starting
 * with "0" start a ReadLoopTask thread. The epcIndex map doubles as the lock for the rows, row
 * maps and counters that OutPutTags, refreshStats and clearTable share. updateMenuState derives
 * every control's enabled state from readerConnection and inventoryRunning.
 */
package SyleRia;

import SyleRia.dialog.SerialConnectDialog;
import SyleRia.dialog.TcpConnectDialog;
import SyleRia.dialog.TcpServerDialog;
import SyleRia.dialog.UsbConnectDialog;
import SyleRia.dialog.Rs485ConnectDialog;
import SyleRia.network.AdvancedDialog;
import SyleRia.tag.Write6CDialog;
import SyleRia.tag.WriteGbDialog;
import SyleRia.tag.WriteEpcParamDialog;
import SyleRia.tag.TagSettingsDialog;
import SyleRia.tag.SearchDeviceDialog;
import SyleRia.tag.CustomSendDialog;
import SyleRia.tag.UpdateDialog;
import SyleRia.tag.ColumnSettingDialog;
import SyleRia.tag.WriteEpcDialog;
import SyleRia.tag.TagOptionDialog;
import SyleRia.tag.WriteGbParamDialog;

import com.melvanix.Enumeration.eAntennaNo;
import com.melvanix.Enumeration.eReadType;
import com.melvanix.Helper.Helper_String;
import com.melvanix.Interface.IAsynchronousMessage;
import com.melvanix.Models.GPI_Model;
import com.melvanix.Models.Tag_Model;
import com.melvanix.Param_Option;
import com.melvanix.RFIDReader;
import com.melvanix.RFID_Option;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.event.AncestorEvent;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * The single frame of the program, built once by main. It is its own IAsynchronousMessage, so the
 * same object sends reader commands and receives the connection and tag events that come back
 * through that interface.
 */
public class MainFrame extends JFrame implements IAsynchronousMessage
{
    //region Fields

    public static Locale locale;
    /**
     * Static so other classes can read the same texts. The static block below fills it for the
     * default locale, and loadLanguage may replace it with the saved choice while the frame is
     * being constructed.
     */
    public static ResourceBundle bundle;
    /**
     * Only loadLanguage synchronizes on this object, while it replaces the static locale and
     * bundle.
     */
    public  Object lock = new Object();
    /**
     * Handed to the connection, search and write dialogs. Because it is this frame, anything those
     * dialogs report through it reaches the callback methods near the end of the class.
     */
    IAsynchronousMessage messageListener = this;
    static {
        // Runs before any constructor, so bundle already holds default-locale texts if
        // loadLanguage later fails and keeps them.
        locale = Locale.getDefault();
        bundle = ResourceBundle.getBundle("Language",locale);
    }
    //endregion

    //region readerParam

    Param_Option paramOption = new Param_Option();
    /**
     * The model behind dataTable, set in the constructor. OutPutTags writes into it by model row
     * number, taken from rowIndex.
     */
    private DefaultTableModel tableModel;
    /**
     * Filled from the reader by loadReaderProperties, which runs on every updateMenuState call
     * while connected.
     */
    public  static String sn = "";
    /**
     * Identifier of the current reader connection. Null and "" both mean not connected: the
     * connect handlers set null, the close paths set "", and every check goes through
     * Helper_String.isNullOrEmpty, so both are handled alike.
     */
    public static String readerConnection = "";
    /**
     * Records whether onToggleDebug has shown the log area; it flips together with debugEnabled.
     */
    boolean panelExpanded = false;
    private Map<String, com.melvanix.Models.Tag_Model> tagMap = new HashMap<String, com.melvanix.Models.Tag_Model>();
    public int pendingCount = 0;
    /**
     * One flag per table column, 37 in all, in the same order as the column names in
     * initComponents. By default the shown columns are Type, EPC, TID, UserData, ReserveData,
     * TotalCount, ANT1 to ANT4 and RSSI_db, 11 in all. applyColumnVisibility reads it by index.
     */
    public static Boolean[] columnVisible = {true,false, true, true, true,true, true,
                                            true, true, true, true,false,
                                            false, false, false, false,false,
                                            false, false, false, false,false,false,
                                            false, false, false, false,false,
                                            false, false, false, false,false,
                                            false, false, true,false};

    // true until the column visibility has been applied for the first time
    public static boolean columnsInitialized = true;
    public  Boolean flag = false;
    /**
     * True only between a loop-mode read start and a stop or close. While it is true,
     * updateMenuState disables the read, write, config, tools and info controls.
     */
    private Boolean inventoryRunning = false;
    /**
     * Keyed by EPC and TID joined with "|", so it holds one entry per distinct pair and its size
     * is the tag count refreshStats shows. The map object is also the lock shared by OutPutTags,
     * refreshStats and clearTable.
     */
    private HashMap<String, JTable> epcIndex=  new HashMap<String, JTable>();
    /**
     * Same key as epcIndex, mapped to the model row OutPutTags added for it. Rows are only
     * appended, so the numbers stay valid until clearTable empties the model and both maps
     * together.
     */
    private HashMap<String,Integer> rowIndex = new HashMap<String, Integer>();
    /**
     * Next model row number; it equals the number of rows added since the last clearTable.
     */
    private int rowCounter = 0;

    //endregion

    //region Local

    Boolean readingActive = false;


    public RFID_Option rfidOption = new RFID_Option();
    /**
     * tagTotal as it was at the previous refreshStats call; the difference between the two is the
     * speed figure.
     */
    long lastTagTotal = 0;
    /**
     * Set by each read handler before the read starts; refreshStats measures elapsed time from it
     * and needs it set.
     */
    Date startTime;
    /**
     * Set true by onReadEpc and runPendingRead, false by onReadTid.
     */
    private Boolean readEpcMode = false;

    /**
     * Incremented for every accepted tag event in OutPutTags, both first sightings and repeats,
     * and reset by the read and stop handlers.
     */
    private int readCount = 0;
    /**
     * Gates the log lines written by WriteDebugMsg and PortClosing; only onToggleDebug changes it.
     */
    private boolean debugEnabled = false;
    /**
     * Request flag read by runPendingRead, which clears it before reading so each request runs
     * once.
     */
    public  static boolean pendingRead = false;
    /**
     * Custom read parts per tag type that runPendingRead hands to buildReadParam; the tag-type
     * radio decides which of the three is used.
     */
    public static String pendingEpcParam = "";
    public static String pending6BParam = "";
    public static String pendingGbParam = "";
    public static String saved6CSettings = "";
    public static String saved6BSettings = "";
    public static String savedGbSettings = "";

    /**
     * Passed to TcpConnectDialog as the address it starts with.
     */
    public static String lastTcpAddress = "";
    /**
     * Passed to AdvancedDialog together with antennaCount.
     */
    public static int tcpPort = 0;
    /**
     * Replaced by the first field of the reader's property string in loadReaderProperties; this is
     * the value before any reader has answered.
     */
    private String readerModel = "0";
    /**
     * Replaced by the second field of the property string in loadReaderProperties.
     */
    private String readerTypeCode = "36";
    /**
     * Antenna count reported by the reader, zero until loadReaderProperties parses it. Above 0 it
     * decides which antenna boxes are enabled, and above 8 it lets buildReadParam append the ANT9
     * to ANT24 mask.
     */
    public static int antennaCount = 0;
    /**
     * Filled from the fourth and fifth fields of the property string, one entry per
     * comma-separated value; loadReaderProperties adds to them on every successful parse.
     */
    private  ArrayList<String> supportedTagTypes = new ArrayList<String>();
    private  ArrayList<String> supportedRegions = new ArrayList<String>();

    //endregion

    //region Constructors

    public MainFrame()
    {
        // The saved language has to be loaded before the texts below are set, since every one of
        // them comes from bundle.
        loadLanguage();
        initComponents();

        // The cast requires ResultTableModel to be a DefaultTableModel; addRow, removeRow and
        // setRowCount used later exist only on that type.
        tableModel = (DefaultTableModel)dataTable.getModel();

        // initComponents gives the model one placeholder row of nulls. Removing it leaves the
        // table empty, so the first tag becomes model row 0, as rowCounter expects.
        tableModel.removeRow(0);

        // The log stays hidden until onToggleDebug shows it and makes the frame taller.
        logArea.setVisible(false);
        logScroll.setVisible(false);

        // The literal texts set in initComponents are replaced here from bundle, so the window
        // follows the language loaded above.
        closeConnButton.setToolTipText(bundle.getString("Close_Connect"));
        writeEpcButton.setToolTipText(bundle.getString("Write_EPC"));
        writeUserDataButton.setToolTipText(bundle.getString("Write_UserData"));
        writeButton.setToolTipText(bundle.getString("Custom_Write(advance)"));
        setColumnButton.setToolTipText(bundle.getString("Select_Coloum"));
        clearRowsButton.setToolTipText(bundle.getString("Clear_List"));
        restartButton.setToolTipText(bundle.getString("Restart_Reader"));
        stopButton.setToolTipText(bundle.getString("Stop"));
        readButton.setToolTipText(bundle.getString("Custom_Read(advance)"));
        readTidButton.setToolTipText(bundle.getString("Read_TID"));
        readEpcButton.setToolTipText(bundle.getString("Read_EPC"));
        connectMenu.setText(bundle.getString("Connect"));

        exitItem.setText(bundle.getString("Exit"));
        serialConnectItem.setText(bundle.getString("Serial_Connect"));
        searchDeviceItem.setText(bundle.getString("Search_Device"));
        debugItem.setText(bundle.getString("OpenDebug"));
        tcpServerItem.setText(bundle.getString("TCP_Server"));
        configMenu.setText(bundle.getString("Parameter_Setting"));

        advancedItem.setText(bundle.getString("Advanced"));
        clearCacheItem.setText(bundle.getString("Clear_Cache"));
        getCacheItem.setText(bundle.getString("Get_Cache"));
        clearGpiCacheItem.setText(bundle.getString("Clear_GPICache"));
        getGpiCacheItem.setText(bundle.getString("Get_GPICache"));
        toolsMenu.setText(bundle.getString("Tools"));
        singleRadio.setText(bundle.getString("Single"));
        loopRadio.setText(bundle.getString("Inventory"));
        softwareUpdateItem.setText(bundle.getString("Application_Update"));
        basebandUpdateItem.setText(bundle.getString("Baseband_Update"));
        customSendItem.setText(bundle.getString("Custom_Send"));
        readerInfoMenu.setText(bundle.getString("ReaderInfo"));
        softwareVersionItem.setText(bundle.getString("ReaderInfo"));
        basebandVersionItem.setText(bundle.getString("Baseband_Info"));
        serialNumberItem.setText(bundle.getString("SN"));
        readerPowerItem.setText(bundle.getString("meuItem_ReaderBattery"));
        languageMenu.setText(bundle.getString("Language"));
        setTitle(bundle.getString("MainTitle"));
        tagCountLabel.setText(bundle.getString("TagCount"));
        readCountLabel.setText(bundle.getString("ReadCount"));
        speedLabel.setText(bundle.getString("Speed(T/S)"));
        timeLabel.setText(bundle.getString("Time"));
        connectedLabel.setText(bundle.getString("NowConnect"));
        readerTempItem.setText(bundle.getString("Msg016"));
        rfidTempItem.setText(bundle.getString("Msg015"));
        deselectAllButton.setText(bundle.getString("Unselect_All"));
        selectAllButton.setText(bundle.getString("Select_All"));
        // Titled borders are rebuilt from bundle, replacing the ones set in initComponents.
        controlPanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("Control") + ":"));
        readModePanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("Read_Type") + ":"));
        tagTypePanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("Tag_Type") + ":"));
        timePanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("Read_Time") + ":"));

        // These three stay in the menu bar but are not shown; wifiItem and whitelistItem also have
        // no action listeners.
        languageMenu.setVisible(false);
        wifiItem.setVisible(false);
        whitelistItem.setVisible(false);
    }

    /**
     * The program's only start. The frame is built and shown on the event thread.
     */
    public static void main(String[] args) {
        SwingUtilities.invokeLater(() -> new MainFrame().setVisible(true));
    }
    //endregion

    private void onAncestorAdded(AncestorEvent event) {
        rowCounter = 0;
        readCount = 0;
        inventoryRunning = false;
        readingActive = false;
        try {
            RFID_Option.StopReader(readerConnection);
        }
        catch (Exception ex) {
        }
    }

    //region Events

    private void onSerialConnect(ActionEvent event) {
        // An open connection is closed before the dialog appears, so at most one reader is
        // connected. readerConnection becomes null, which isNullOrEmpty treats the same as "".
        if(!Helper_String.isNullOrEmpty(readerConnection))
        {
            RFIDReader.CloseAllConnect();
            disableMenus();
            readerConnection = null;
            connectedValue.setText("---");
        }


        // The dialog gets this frame as its listener, so whatever it reports reaches the callbacks
        // of this class.
        JDialog dlg = new SerialConnectDialog(messageListener);
        dlg.setLocationRelativeTo(null);
        dlg.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // APPLICATION_MODAL makes setVisible below block until the dialog closes, so the handler
        // ends only after the user is done with it.
        dlg.setModalityType(java.awt.Dialog.ModalityType.APPLICATION_MODAL);
        dlg.setVisible(true);

    }

    /**
     * Does nothing when not connected. Otherwise it stops a running inventory, then closes the
     * connection and clears readerConnection. The try block lets the close go ahead even if the
     * stop throws.
     */
    private void onCloseConnect(ActionEvent event) {
        if(!Helper_String.isNullOrEmpty(readerConnection)) {
            try{
                if(inventoryRunning){
                    RFID_Option.StopReader(readerConnection);
                    inventoryRunning = false;
                }
            }
            catch (Exception ex){
                System.out.print(ex.getMessage());
            }
            RFIDReader.CloseConn(readerConnection);
            readerConnection = "";
            connectedValue.setText("---");
            // With readerConnection now "", this disables everything that needs a reader.
            updateMenuState();
        }
    }

    /**
     * Refreshes control states whenever the frame loses focus, for example when a modal dialog
     * opens on top of it.
     */
    private void onWindowLostFocus(WindowEvent event) {
        updateMenuState();
    }

    /**
     * Runs when the frame regains focus, such as after a modal dialog closes, and picks up what
     * the dialog changed: the connection label, the column visibility and the control states.
     */
    void onWindowGainedFocus(WindowEvent event) {
        connectedValue.setText(readerConnection);
        // columnsInitialized starts true, so the first focus gain applies columnVisible. Setting
        // it true again from anywhere makes the next focus gain apply columnVisible again.
        if (columnsInitialized){
            applyColumnVisibility();
            columnsInitialized = false;
        }


        updateMenuState();
    }

    /**
     * Until the first focus gain every button is enabled. Opening the window sets the menus to the
     * state of the current connection at once, which at start-up is none.
     */
    void onWindowOpened(WindowEvent event) {
        updateMenuState();
    }

    private void onExit(ActionEvent event) {
        System.exit(0);
    }

    /**
     * Same close-then-dialog sequence as onSerialConnect; the dialog starts with lastTcpAddress.
     */
    private void onTcpConnect(ActionEvent event) {
        if(!Helper_String.isNullOrEmpty(readerConnection))
        {
            RFIDReader.CloseAllConnect();
            disableMenus();
            readerConnection = null;
            connectedValue.setText("---");
        }
        JDialog dlg = new TcpConnectDialog(this.messageListener,lastTcpAddress);
        dlg.setLocationRelativeTo(null);
        dlg.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        dlg.setModalityType(java.awt.Dialog.ModalityType.APPLICATION_MODAL);
        dlg.setVisible(true);
    }

    /**
     * Same close-then-dialog sequence as onSerialConnect, with the RS-485 dialog.
     */
    private void on485Connect(ActionEvent event) {
        if(!Helper_String.isNullOrEmpty(readerConnection))
        {
            RFIDReader.CloseAllConnect();
            disableMenus();
            readerConnection = null;
            connectedValue.setText("---");
        }

        JDialog dlg = new Rs485ConnectDialog(messageListener);
        dlg.setLocationRelativeTo(null);
        dlg.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        dlg.setModalityType(java.awt.Dialog.ModalityType.APPLICATION_MODAL);
        dlg.setVisible(true);
    }

    /**
     * Same close-then-dialog sequence as onSerialConnect, with the USB dialog.
     */
    private void onUsbConnect(ActionEvent event) {
        if(!Helper_String.isNullOrEmpty(readerConnection))
        {
            RFIDReader.CloseAllConnect();
            disableMenus();
            readerConnection = null;
            connectedValue.setText("---");
        }

        JDialog dlg = new UsbConnectDialog(messageListener);
        dlg.setLocationRelativeTo(null);
        dlg.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        dlg.setModalityType(java.awt.Dialog.ModalityType.APPLICATION_MODAL);
        dlg.setVisible(true);
    }

    /**
     * Starts an EPC read. It stops any running read, clears the table, sends the read for the
     * selected tag type and, on success, starts the read loop. startTime is set first because
     * refreshStats measures from it.
     */
    private void onReadEpc(ActionEvent event) {
        startTime = new Date();
        readEpcMode = true;
        readCount = 0;

        String result = "";
        try{
            // A running inventory is stopped before the new read is sent. A failure is only
            // printed, and the read is still attempted.
            RFID_Option.StopReader(readerConnection);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        // clearTable empties the table only while connected; without a connection it shows an
        // error, but this handler still carries on.
        clearTable();
        // The ButtonGroup and the initial 6C selection leave exactly one tag-type radio selected,
        // so exactly one of these branches runs.
        if (epcRadio.isSelected())
        {
            try{
                // An empty custom part leaves only the antenna and mode fields. For example, ANT1
                // in loop mode on a reader with 8 antennas or fewer gives "1|1".
                result = RFID_Option.GetEPC(readerConnection,buildReadParam(""));
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }else if (radio6B.isSelected())
        {
            try{
                // 6B reads pass "0" as the custom part, so ANT1 in loop mode gives "1|1|0".
                result = RFID_Option.Get6B(readerConnection,buildReadParam("0"));
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
        else if (radioGB.isSelected())
        {
            try{
                result = RFID_Option.GetGB(readerConnection,buildReadParam(""));
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }

        // Replies starting with "0" count as success. If the call threw, result is still "", fails
        // this test, and the error dialog appears with an empty message while no read loop starts.
        if(!result.startsWith("0"))
        {
            JOptionPane.showMessageDialog(null, result,bundle.getString("Error"), JOptionPane.ERROR_MESSAGE);
            return;
        }
        try{
            startReadAfterSetup();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Zeroes both tag totals so the speed figure starts from nothing, then starts the read thread.
     * Only loop mode sets inventoryRunning, so single reads leave the read and write controls
     * enabled.
     */
    private void startReadAfterSetup()
     {
            tagTotal = 0;
            lastTagTotal = 0;
            startReadLoop();
            if (loopRadio.isSelected()) {
                inventoryRunning = true;
                // Disables the read, write and menu controls for the duration of the inventory,
                // leaving Stop usable.
                updateMenuState();
        }
    }

    /**
     * Returns at once while readingActive is true. Otherwise it starts a new thread running
     * ReadLoopTask with this frame, so the event thread is not blocked by the loop.
     */
    public void startReadLoop() {
        if (readingActive) {
            return;
        }
        new Thread(new ReadLoopTask(this)).start();
    }

    /**
     * startTime must already have been set by a read handler. The elapsed milliseconds become
     * seconds by dropping the last three digits, so 12345 ms shows "12" and 523 ms shows "0".
     */
    public void refreshStats() {
        synchronized(epcIndex) {
            
            // Taken under the same lock OutPutTags holds when it increments tagTotal, so the speed
            // shown and the total saved as lastTagTotal below are the same value.
            long curTotal = tagTotal;
            // The map size counts distinct EPC and TID pairs, not reads.
            tagCountValue.setText(String.valueOf(epcIndex.size()));
            String time = String.valueOf(new Date().getTime()-startTime.getTime());
            if(time.length() > 3) {
                time = time.substring(0,time.length()-3);
            }
            else  {
                time = "0";
            }

            timeValue.setText(time);
            // Speed is how far tagTotal moved since the previous call. For example, totals of 120
            // and then 150 show 30. The time between calls is set by whatever calls this method.
            speedValue.setText(String.valueOf(Math.abs(curTotal - lastTagTotal)));
            lastTagTotal = tagTotal;
            readCountValue.setText(String.valueOf(readCount));
        }
        }

    private void onTcpServer(ActionEvent event) {
        JDialog dlg = new TcpServerDialog(this.messageListener);
        dlg.setLocationRelativeTo(null);
        dlg.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        dlg.setModalityType(java.awt.Dialog.ModalityType.APPLICATION_MODAL);
        dlg.setVisible(true);
    }

    /**
     * Counters and flags are reset before the stop command, so they are cleared even if it throws.
     * An exception skips updateMenuState, and the controls then stay as they were until the next
     * focus change.
     */
    private void onStop(ActionEvent event) {

        rowCounter = 0;
        readCount = 0;
        inventoryRunning = false;
        readingActive = false;
        try {
            RFID_Option.StopReader(readerConnection);
            updateMenuState();
        }
        catch (Exception ex) {
        }
    }

    /**
     * Same flow as onReadEpc, except that 6C and GB reads pass "2,0006" as the custom part, giving
     * "1|1|2,0006" for ANT1 in loop mode, and 6B still passes "0".
     */
    private void onReadTid(ActionEvent event) {
        startTime = new Date();
        readEpcMode = false;
        readCount = 0;

        String result = "";
        try{
            RFID_Option.StopReader(readerConnection);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        clearTable();
        if(epcRadio.isSelected())
        {
             try {
                result = RFID_Option.GetEPC(readerConnection,buildReadParam("2,0006"));
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        else if(radio6B.isSelected())
        {
            try {
                result = RFID_Option.Get6B(readerConnection,buildReadParam("0"));
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }else if(radioGB.isSelected())
        {
             try {
                result = RFID_Option.GetGB(readerConnection,buildReadParam("2,0006"));
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // Same success test as in onReadEpc: any reply not starting with "0", including "" after
        // an exception, shows the error dialog and skips the read loop.
        if(!result.startsWith("0"))
        {
            JOptionPane.showMessageDialog(null, result,bundle.getString("Error"), JOptionPane.ERROR_MESSAGE);
            return;
        }
        try {
            startReadAfterSetup();
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Clears the table, then opens TagSettingsDialog for the selected tag type with this frame
     * passed in. No read command is sent from this handler.
     */
    private void onCustomRead(ActionEvent event) {
        clearTable();
        if (epcRadio.isSelected()) {
            JDialog dlg = new TagSettingsDialog("6C",this);
            dlg.setLocationRelativeTo(null);
            dlg.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
            dlg.setModalityType(java.awt.Dialog.ModalityType.APPLICATION_MODAL);
            dlg.setVisible(true);
            dlg.setModal(true);
        }
        if (radio6B.isSelected()) {
            JDialog dlg = new TagSettingsDialog("6B",this);
            dlg.setLocationRelativeTo(null);
            dlg.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
            dlg.setModalityType(java.awt.Dialog.ModalityType.APPLICATION_MODAL);
            dlg.setVisible(true);
            dlg.setModal(true);
        }
        if (radioGB.isSelected()) {
            JDialog dlg = new TagSettingsDialog("GB",this);
            dlg.setLocationRelativeTo(null);
            dlg.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
            dlg.setModalityType(java.awt.Dialog.ModalityType.APPLICATION_MODAL);
            dlg.setVisible(true);
            dlg.setModal(true);
        }
    }

    /**
     * Acts only when pendingRead is set, and clears it first. Each tag type takes its own pending
     * string: a 6C request with pendingEpcParam "2,0006" gives "1|1|2,0006" for ANT1 in loop mode.
     * No stop command is sent before the read.
     */
    public void runPendingRead() {
        if(pendingRead) {
            pendingRead = false;
            String result = "";
            startTime = new Date();
            readEpcMode = true;
            readCount = 0;
            clearTable();
            if (epcRadio.isSelected())
            {
                try {
                    result = RFID_Option.GetEPC(readerConnection,buildReadParam(pendingEpcParam));
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            if (radio6B.isSelected())
            {
                try{
                    result = RFID_Option.Get6B(readerConnection,buildReadParam(pending6BParam));
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }

            if (radioGB.isSelected())
            {
                try{
                    result = RFID_Option.GetGB(readerConnection,buildReadParam(pendingGbParam));
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
            
            // Same success test as the other read handlers; on failure the error dialog appears
            // and no loop starts.
            if(!result.startsWith("0"))
            {
                JOptionPane.showMessageDialog(null, result,bundle.getString("Error"), JOptionPane.ERROR_MESSAGE);
                return;
            }
            try{
                startReadAfterSetup();
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * One bit per box for ANT1 to ANT8, so ANT1 plus ANT3 gives 5. The result ranges from 0 to 255,
     * the same sum buildReadParam sends. Antennas 9 to 24 are passed separately through
     * buildAntennaMask.
     */
    private int getAntennaFlags()
    {
        int ants = 0;
        if (ant1Box.isSelected()) ants += eAntennaNo._1.GetNum();
        if (ant2Box.isSelected()) ants += eAntennaNo._2.GetNum();
        if (ant3Box.isSelected()) ants += eAntennaNo._3.GetNum();
        if (ant4Box.isSelected()) ants += eAntennaNo._4.GetNum();
        if (ant5Box.isSelected()) ants += eAntennaNo._5.GetNum();
        if (ant6Box.isSelected()) ants += eAntennaNo._6.GetNum();
        if (ant7Box.isSelected()) ants += eAntennaNo._7.GetNum();
        if (ant8Box.isSelected()) ants += eAntennaNo._8.GetNum();

        return ants;
    }

    /**
     * Needs a selected row. The row's Type column decides the path: 6B rows are refused, while 6C
     * and GB rows open WriteEpcParamDialog with the row's EPC and TID, the ANT1 to ANT8 flags and
     * the ANT9 to ANT24 mask string.
     */
    private void onWriteEpc(ActionEvent event) {
        if(dataTable.getSelectedRow() < 0){
            JOptionPane.showMessageDialog(null, bundle.getString("Please_select_a_row_on_table") + "!", bundle.getString("Write_EPC"), JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        if (dataTable.getValueAt(dataTable.getSelectedRow(), 0).toString().equals("6B"))
        {
            JOptionPane.showMessageDialog(null, bundle.getString("6B_Tag_must_be_write_by_writeglobal") + "!",bundle.getString("Write_EPC"), JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        // Column 2 holds EPC and column 3 TID, following the column names in initComponents.
        String epc = dataTable.getValueAt(dataTable.getSelectedRow(),2).toString();
        String tid = dataTable.getValueAt(dataTable.getSelectedRow(),3).toString();

        if(dataTable.getValueAt(dataTable.getSelectedRow(), 0).toString().equals("6C"))
        {
            WriteEpcParamDialog dlg = new WriteEpcParamDialog(epc,tid,getAntennaFlags(),this,"6C",buildAntennaMask());
            dlg.setLocationRelativeTo(null);
            dlg.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
            dlg.setVisible(true);
        }
        if(dataTable.getValueAt(dataTable.getSelectedRow(),0).toString().equals("GB"))
        {
            WriteEpcParamDialog dlg = new WriteEpcParamDialog(epc,tid,getAntennaFlags(),this,"GB",buildAntennaMask());
            dlg.setLocationRelativeTo(null);
            dlg.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
            dlg.setVisible(true);
        }
    }

    /**
     * Same checks as onWriteEpc. 6C rows open Write6CDialog, which also gets the antenna mask; GB
     * rows open WriteGbDialog with only the ANT1 to ANT8 flags.
     */
    private void onWriteUserData(ActionEvent event) {
        if(dataTable.getSelectedRow() < 0)
        {
            JOptionPane.showMessageDialog(null, bundle.getString("Please_select_a_row_on_table") + "!", bundle.getString("Write_EPC"), JOptionPane.INFORMATION_MESSAGE);
            return;
        }

        if(dataTable.getValueAt(dataTable.getSelectedRow(),0).toString().equals("6B"))
        {
            JOptionPane.showMessageDialog(null, bundle.getString("6B_Tag_must_be_write_by_writeglobal") + "!",bundle.getString("Write_EPC"), JOptionPane.INFORMATION_MESSAGE);
            return;
        }

        String epc = dataTable.getValueAt(dataTable.getSelectedRow(),2).toString();
        String tid = dataTable.getValueAt(dataTable.getSelectedRow(),3).toString();

        if(dataTable.getValueAt(dataTable.getSelectedRow(),0).toString().equals("6C"))
        {
            JDialog dlg = new Write6CDialog(epc,tid,getAntennaFlags(), this.messageListener,buildAntennaMask());
            dlg.setLocationRelativeTo(null);
            dlg.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
            dlg.setModalityType(java.awt.Dialog.ModalityType.APPLICATION_MODAL);
            dlg.setVisible(true);
        }

        if(dataTable.getValueAt(dataTable.getSelectedRow(),0).toString().equals("GB"))
        {
            JDialog dlg = new WriteGbDialog(epc,tid,getAntennaFlags(),this.messageListener);
            dlg.setLocationRelativeTo(null);
            dlg.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
            dlg.setModalityType(java.awt.Dialog.ModalityType.APPLICATION_MODAL);
            dlg.setVisible(true);
        }
    }

    /**
     * Unlike the two handlers above, this one checks the connection first and picks the dialog
     * from the tag-type radio, not from the row's Type column. Every dialog gets only the ANT1 to
     * ANT8 flags; 6B uses just the TID from column 3.
     */
    private void onWrite(ActionEvent event)
    {
        if(checkConnected())
        {
            if(dataTable.getSelectedRow() < 0)
            {
                JOptionPane.showMessageDialog(null, bundle.getString("Please_select_a_row_on_table") + "!",bundle.getString("Write_EPC"), JOptionPane.INFORMATION_MESSAGE);
                return;
            }

            // Computed once for whichever dialog opens below.
            int ants = getAntennaFlags();

            if(epcRadio.isSelected())
            {
                String epc = dataTable.getValueAt(dataTable.getSelectedRow(),2).toString();
                String tid = dataTable.getValueAt(dataTable.getSelectedRow(),3).toString();
                // Column 4 is UserData, following the column names in initComponents.
                String userData = dataTable.getValueAt(dataTable.getSelectedRow(),4).toString();



                JDialog dlg = new WriteEpcDialog(epc,tid,userData,ants);
                dlg.setLocationRelativeTo(null);
                dlg.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
                dlg.setModalityType(java.awt.Dialog.ModalityType.APPLICATION_MODAL);
                dlg.setVisible(true);
            }
            if (radio6B.isSelected())
            {
                String tid = dataTable.getValueAt(dataTable.getSelectedRow(),3).toString();
                JDialog dlg = new TagOptionDialog(tid,ants);
                dlg.setLocationRelativeTo(null);
                dlg.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
                dlg.setModalityType(java.awt.Dialog.ModalityType.APPLICATION_MODAL);
                dlg.setVisible(true);
            }
            if(radioGB.isSelected())
            {
                String epc = dataTable.getValueAt(dataTable.getSelectedRow(),2).toString();
                String tid = dataTable.getValueAt(dataTable.getSelectedRow(),3).toString();
                String userData = dataTable.getValueAt(dataTable.getSelectedRow(),4).toString();

                JDialog dlg = new WriteGbParamDialog(epc,tid,userData,ants);
                dlg.setLocationRelativeTo(null);
                dlg.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
                dlg.setModalityType(java.awt.Dialog.ModalityType.APPLICATION_MODAL);
                dlg.setVisible(true);
            }
        }
    }

    private void onCustomSend(ActionEvent event) {
        JDialog dlg = new CustomSendDialog();
        dlg.setLocationRelativeTo(null);
        dlg.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        dlg.setModalityType(java.awt.Dialog.ModalityType.APPLICATION_MODAL);
        dlg.setVisible(true);
    }

    /**
     * Each call flips between two states: log shown with the frame 770 pixels tall, or log hidden
     * with the frame 690 tall. The log scroll pane sits at y 595 with height 100, and the taller
     * frame leaves room for it.
     */
    private void onToggleDebug(ActionEvent event) {
        if(!panelExpanded) {
            debugEnabled = true;
            panelExpanded = true;
            logScroll.setVisible(true);
            logArea.setVisible(true);
            this.setSize(1175,770);
        }
        else
        {
            debugEnabled = false;
            panelExpanded = false;
            logScroll.setVisible(false);
            logArea.setVisible(false);
            this.setSize(1175,690);
        }
    }

    /**
     * Expects a reply of three "|"-separated fields: version, name and power-on time in whole
     * seconds. The name loses its first two characters before display. Any other field count shows
     * the reply as it came.
     */
    private void onShowSoftwareVersion(ActionEvent event) {
        if(checkConnected()) {
            String softVersion = null;
            try
            {
                softVersion = paramOption.GetReaderInformation(readerConnection);
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
                // On an exception the reply becomes the exception's text, which then goes through
                // the same split and is normally shown raw.
                softVersion = ex.toString();
            }

            String [] softVersionArray = softVersion.split("\\|");
            {

                if(softVersionArray.length == 3) {

                    // Integer.valueOf throws NumberFormatException if the third field is not a
                    // whole number, and nothing in this method catches it.
                    int PowerOnTime = Integer.valueOf(softVersionArray[2]);

                    // Days, hours, minutes and seconds come from division and remainders. For
                    // 90061 seconds: 90061 / 86400 = 1 day, the remainder 3661 gives 1 hour, and
                    // the remaining 61 gives 1 minute and 1 second.
                    int day = PowerOnTime/(24*3600);
                    int hour = PowerOnTime%(24*3600)/3600;
                    int minute = PowerOnTime%86400%3600 /60;
                    int second = PowerOnTime%86400%3600 %60;
                    
                    JOptionPane.showMessageDialog(null, bundle.getString("Application_version")+"："+softVersionArray[0]+"\r\n"+bundle.getString("Reader_Name")+"："+softVersionArray[1].substring(2,softVersionArray[1].length())+"\r\n"+bundle.getString("Power_on_Time")+"："+day+" D "+hour + " H "+minute+" M "+second+"S", bundle.getString("Reader_Info"), JOptionPane.PLAIN_MESSAGE);
                }
                else
                    JOptionPane.showMessageDialog(null, softVersion, bundle.getString("Reader_Info"), JOptionPane.PLAIN_MESSAGE);
            }
        }
    }

    /**
     * Shows the baseband reply as it came; if the call throws, basebandVersion stays null.
     */
    private void onShowBasebandVersion(ActionEvent event) {
        if (checkConnected())
        {
            String basebandVersion = null;
            try {
                basebandVersion = paramOption.GetReaderBaseBandSoftVersion(readerConnection);
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }

            JOptionPane.showMessageDialog(null, basebandVersion, bundle.getString("Baseband_Info"), JOptionPane.PLAIN_MESSAGE);
        }
    }

    /**
     * Shows the serial number with an "SN:" prefix; a reply starting with "-" is shown as an empty
     * serial number.
     */
    private void onShowSerialNumber(ActionEvent event)
    {
        if(checkConnected())
        {
            String readerSn = null;
            try {
                readerSn = RFIDReader._Config.GetSN(readerConnection);
                if (readerSn.startsWith("-"))
                {
                    readerSn = "";
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
            JOptionPane.showMessageDialog(null, "SN:" + readerSn,bundle.getString("SN"), JOptionPane.PLAIN_MESSAGE);
        }
    }

    /**
     * Turns each pair of hex digits into one char, so "4142" gives "AB". The input must have even
     * length: an odd length makes the last substring run past the end and throw.
     */
    String hexToString(String hex)
    {
        StringBuilder sb = new StringBuilder("");
        for(int i=0;i<hex.length();i+=2)
        {
            sb.append((char)Integer.parseInt(hex.substring(i,i+2),16));
        }
        return sb.toString();
    }

    /**
     * Sends the reset command only when connected; none of this frame's counters or flags change.
     */
    private void onRestartReader(ActionEvent event) {
        if (checkConnected()) {
            paramOption.ReSetReader(readerConnection);
        }
    }

    private void onClearRows(ActionEvent event) {
        clearTable();
    }
    
    /**
     * Opens a save dialog and writes dataTable to the chosen path. ".xlsx" is appended to whatever
     * name was typed, so "tags" becomes "tags.xlsx". A cancelled dialog makes getFile return null
     * and nothing is written. A write error is only printed.
     */
    private void onExportExcel(ActionEvent e)
    {
        FileDialog filedialog = new FileDialog(this,"导出excel",FileDialog.SAVE);
        filedialog.setLocation(500,350);
        filedialog.setVisible(true);
        if (filedialog.getFile() == null)
        {
            return;
        }
        String path = filedialog.getDirectory()+filedialog.getFile()+".xlsx";
        try
        {
            exportTable(dataTable,path);
        }
        catch(IOException ex)
        {
            System.out.println("异常："+ex.toString());
        }
    }

    /**
     * Writes every model column and row, hidden columns included, into one sheet with Apache POI.
     * The header goes in sheet row 0 and table row i in sheet row i + 1. Every value is stored as
     * a string and centered.
     */
    public void exportTable(JTable table, String filePath) throws IOException {
    TableModel tableModel = table.getModel();
    Workbook workbook = new XSSFWorkbook();
    Sheet sheet = workbook.createSheet("Sheet1");

    // 设置单元格居中样式
    CellStyle centerStyle = workbook.createCellStyle();
    centerStyle.setAlignment(HorizontalAlignment.CENTER);
    centerStyle.setVerticalAlignment(VerticalAlignment.CENTER);

    // 写入表头
    Row headerRow = sheet.createRow(0);
    for (int i = 0; i < tableModel.getColumnCount(); i++) {
        Cell cell = headerRow.createCell(i);
        cell.setCellValue(tableModel.getColumnName(i));
        cell.setCellStyle(centerStyle);
        // This sizing fits the header only; the data loop sizes each column again after every
        // cell.
        sheet.autoSizeColumn(i);
    }

    // 写入数据
    for (int i = 0; i < tableModel.getRowCount(); i++) {
        Row row = sheet.createRow(i + 1);
        for (int j = 0; j < tableModel.getColumnCount(); j++) {
            Cell cell = row.createCell(j);
            Object value = tableModel.getValueAt(i, j);
            if (value != null) {
                String valueStr = value.toString();
                // All-digit strings such as "000123" get the "@" text format, so a spreadsheet
                // program keeps them as text instead of turning them into numbers.
                if (valueStr.matches("\\d+")) { // 检查是否为纯数字
                    cell.setCellValue(valueStr);
                    CellStyle textStyle = workbook.createCellStyle();
                    textStyle.cloneStyleFrom(centerStyle);
                    textStyle.setDataFormat(workbook.createDataFormat().getFormat("@")); // 设置为文本格式
                    cell.setCellStyle(textStyle);
                } else {
                    cell.setCellValue(valueStr);
                    cell.setCellStyle(centerStyle);
                }
            } else {
                cell.setCellValue("");
                cell.setCellStyle(centerStyle);
            }
            sheet.autoSizeColumn(j);
        }
    }

    // 写入文件
    try (FileOutputStream out = new FileOutputStream(filePath)) {
        workbook.write(out);
    }

    workbook.close();
}

    /**
     * Opens ColumnSettingDialog. applyColumnVisibility is not called here; onWindowGainedFocus
     * calls it when columnsInitialized is true.
     */
    private void onSetColumns(ActionEvent event) {
        JDialog dlg = new ColumnSettingDialog();
        dlg.setLocationRelativeTo(null);
        dlg.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        dlg.setModalityType(java.awt.Dialog.ModalityType.APPLICATION_MODAL);
        dlg.setVisible(true);
    }

    /**
     * Shows the reply as it came; if the call throws, result stays null.
     */
    private void onClearCache(ActionEvent event) {
        if (checkConnected()) {
            String result = null;
            try {
                result = this.paramOption.ClearBreakPointCache(readerConnection);
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
            JOptionPane.showMessageDialog(null, result, bundle.getString("Result"), JOptionPane.PLAIN_MESSAGE);
        }
    }

    /**
     * Maps reply codes to messages: "0" cache fetched, "1" no cache, "2" data return finished.
     * Anything else, including an exception's text, is shown raw.
     */
    private void onGetCache(ActionEvent event) {
        if (checkConnected()) {
            String result = null;
            try {
                result = this.paramOption.GetBreakPointCacheTag(readerConnection);
            }
            catch (Exception ex) {
                ex.printStackTrace();
                result = ex.toString();
            }

            if (result.equals("0")) {
                JOptionPane.showMessageDialog(null, bundle.getString("Obtain_cache_success") + "!", bundle.getString("Result"),
                        JOptionPane.PLAIN_MESSAGE);
            }
            else if (result.equals("1")) {
                JOptionPane.showMessageDialog(null, bundle.getString("No_Cache") + "!", bundle.getString("Result"), JOptionPane.PLAIN_MESSAGE);
            }
            else if (result.equals("2")) {
                JOptionPane.showMessageDialog(null, bundle.getString("Data_back_finish") + "!", bundle.getString("Result"), JOptionPane.PLAIN_MESSAGE);
            }
            else {
                JOptionPane.showMessageDialog(null, result, bundle.getString("Result"), JOptionPane.PLAIN_MESSAGE);
            }
        }
    }

    /**
     * Same as onClearCache, for the GPI cache.
     */
    private void onClearGpiCache(ActionEvent event) {
        if (checkConnected()) {
            String result = null;
            try {
                result = this.paramOption.ClearGPIBreakPointCache(readerConnection);
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
            JOptionPane.showMessageDialog(null, result, bundle.getString("Result"), JOptionPane.PLAIN_MESSAGE);
        }
    }

    /**
     * Same code mapping as onGetCache, for the GPI cache.
     */
    private void onGetGpiCache(ActionEvent event) {
        if (checkConnected()) {
            String result = null;
            try {
                result = this.paramOption.GetGPIBreakPointCacheTag(readerConnection);
            }
            catch (Exception ex) {
                ex.printStackTrace();
                result = ex.toString();
            }

            if (result.equals("0")) {
                JOptionPane.showMessageDialog(null, bundle.getString("Obtain_cache_success") + "!", bundle.getString("Result"),
                        JOptionPane.PLAIN_MESSAGE);
            }
            else if (result.equals("1")) {
                JOptionPane.showMessageDialog(null, bundle.getString("No_Cache") + "!", bundle.getString("Result"), JOptionPane.PLAIN_MESSAGE);
            }
            else if (result.equals("2")) {
                JOptionPane.showMessageDialog(null, bundle.getString("Data_back_finish") + "!", bundle.getString("Result"), JOptionPane.PLAIN_MESSAGE);
            }
            else {
                JOptionPane.showMessageDialog(null, result, bundle.getString("Result"), JOptionPane.PLAIN_MESSAGE);
            }
        }
    }

    /**
     * Both language items end in switchLanguage, which saves the choice and exits, so the new
     * language shows only after a restart.
     */
    private void onSwitchChinese(ActionEvent event) {
        switchLanguage("zh");
    }

    private void onSwitchEnglish(ActionEvent event) {
        switchLanguage("en");
    }

    /**
     * UpdateDialog gets "Application" here and "Baseband" in onBasebandUpdate; both are modal.
     */
    private void onSoftwareUpdate(ActionEvent event) {
        JDialog dlg = new UpdateDialog("Application");
        dlg.setLocationRelativeTo(null);
        dlg.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        dlg.setModalityType(java.awt.Dialog.ModalityType.APPLICATION_MODAL);
        dlg.setVisible(true);
    }

    private void onBasebandUpdate(ActionEvent event) {
        JDialog dlg = new UpdateDialog("Baseband");
        dlg.setLocationRelativeTo(null);
        dlg.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        dlg.setModalityType(java.awt.Dialog.ModalityType.APPLICATION_MODAL);
        dlg.setVisible(true);
    }

    /**
     * Shows the battery reply as it came; if the call throws, electricity stays null.
     */
    private void onShowReaderPower(ActionEvent event) {
        if (checkConnected())
        {
            String electricity = null;
            try
            {
                electricity = RFIDReader._Config.GetReaderElectricity(readerConnection);
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }

            JOptionPane.showMessageDialog(null, electricity, bundle.getString("GetReaderElectricity"), JOptionPane.PLAIN_MESSAGE);
        }
    }

    /**
     * Opens AdvancedDialog with the current antennaCount and tcpPort; there is no connection check
     * here.
     */
    private void onAdvanced(ActionEvent event) {

        JDialog dlg = new AdvancedDialog(antennaCount,tcpPort);
        dlg.setLocationRelativeTo(null);
        dlg.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        dlg.setModalityType(java.awt.Dialog.ModalityType.APPLICATION_MODAL);
        dlg.setVisible(true);
    }

    /**
     * Closes every reader connection before the process ends.
     */
    void onWindowClosing(WindowEvent event)
    {
        RFIDReader.CloseAllConnect();
        System.exit(0);
    }

    /**
     * Closes the current connection through closeConnection before the search dialog opens. An
     * exception from stopping or closing is printed, and the dialog still opens.
     */
    private void onSearchDevice(ActionEvent event) {
        try {
            closeConnection();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        JDialog dlg = new SearchDeviceDialog(messageListener);
        dlg.setLocationRelativeTo(null);
        dlg.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        dlg.setModalityType(java.awt.Dialog.ModalityType.APPLICATION_MODAL);
        dlg.setVisible(true);
    }

    /**
     * Same steps as onCloseConnect, but a failing stop is not caught here; onSearchDevice wraps
     * the call.
     */
    public void closeConnection() {
        if (!Helper_String.isNullOrEmpty(readerConnection)) {
            if(inventoryRunning){
                RFID_Option.StopReader(readerConnection);
                inventoryRunning = false;
            }
            RFIDReader.CloseConn(readerConnection);
            readerConnection = "";
            connectedValue.setText("---");
            updateMenuState();
        }
    }

    /**
     * Changes only the enabled check boxes placed directly in controlPanel. After
     * updateAntennaBoxes has limited a 4-antenna reader, only ANT1 to ANT4 get checked.
     */
    private void onSelectAllAntennas(ActionEvent event) {
        for(int i = 0; i< controlPanel.getComponents().length; i++)
        {
            if(controlPanel.getComponents()[i] instanceof JCheckBox)
            {
                JCheckBox ant = (JCheckBox)controlPanel.getComponents()[i];
                if(ant.isEnabled())
                {
                    ant.setSelected(true);
                }
            }
        }
    }

    /**
     * Skips disabled boxes, which updateAntennaBoxes has already unchecked.
     */
    private void onDeselectAllAntennas(ActionEvent event) {
        for(int i = 0; i< controlPanel.getComponents().length; i++)
        {
            if(controlPanel.getComponents()[i] instanceof JCheckBox)
            {
                JCheckBox ant = (JCheckBox)controlPanel.getComponents()[i];
                if(ant.isEnabled())
                {
                    ant.setSelected(false);
                }
            }
        }
    }

    /**
     * Shows the RFID temperature reply with an "RFID:" prefix, as returned.
     */
    private void onShowRfidTemp(ActionEvent event) {
        String rfidTemp = RFIDReader._Config.GetRFIDTemperature(readerConnection);
        JOptionPane.showMessageDialog(null, "RFID:" + rfidTemp,
                    bundle.getString("Result"), JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Shows the reader temperature reply with a "Reader:" prefix, as returned.
     */
    private void onShowReaderTemp(ActionEvent event) {
        String readerTemp = RFIDReader._Config.GetReaderTemperature(readerConnection);
        JOptionPane.showMessageDialog(null, "Reader:" + readerTemp,
                    bundle.getString("Result"), JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Creates every component, places each one with absolute bounds, wires the handlers as
     * lambdas, sizes the frame with pack and finally groups the radio buttons. The texts set here
     * are replaced from bundle by the constructor afterwards.
     */
    private void initComponents() {
        menuBar = new JMenuBar();
        connectMenu = new JMenu();
        serialConnectItem = new JMenuItem();
        tcpConnectItem = new JMenuItem();
        rs485ConnectItem = new JMenuItem();
        usbConnectItem = new JMenuItem();
        tcpServerItem = new JMenuItem();
        searchDeviceItem = new JMenuItem();
        exitItem = new JMenuItem();
        configMenu = new JMenu();
        getCacheItem = new JMenuItem();
        clearCacheItem = new JMenuItem();
        getGpiCacheItem = new JMenuItem();
        clearGpiCacheItem = new JMenuItem();
        advancedItem = new JMenuItem();
        toolsMenu = new JMenu();
        debugItem = new JMenuItem();
        softwareUpdateItem = new JMenuItem();
        basebandUpdateItem = new JMenuItem();
        customSendItem = new JMenuItem();
        wifiItem = new JMenuItem();
        whitelistItem = new JMenuItem();
        readerInfoMenu = new JMenu();
        softwareVersionItem = new JMenuItem();
        basebandVersionItem = new JMenuItem();
        serialNumberItem = new JMenuItem();
        rfidTempItem = new JMenuItem();
        readerTempItem = new JMenuItem();
        readerPowerItem = new JMenuItem();
        languageMenu = new JMenu();
        chineseItem = new JMenuItem();
        englishItem = new JMenuItem();
        readEpcButton = new JButton();
        readTidButton = new JButton();
        readButton = new JButton();
        stopButton = new JButton();
        writeEpcButton = new JButton();
        writeUserDataButton = new JButton();
        writeButton = new JButton();
        setColumnButton = new JButton();
        clearRowsButton = new JButton();
        restartButton = new JButton();
        closeConnButton = new JButton();
        tableScroll = new JScrollPane();
        dataTable = new JTable();
        controlPanel = new JPanel();
        ant1Box = new JCheckBox();
        ant2Box = new JCheckBox();
        ant3Box = new JCheckBox();
        ant4Box = new JCheckBox();
        ant5Box = new JCheckBox();
        ant6Box = new JCheckBox();
        ant7Box = new JCheckBox();
        ant8Box = new JCheckBox();
        ant9Box = new JCheckBox();
        ant10Box = new JCheckBox();
        ant11Box = new JCheckBox();
        ant12Box = new JCheckBox();
        ant13Box = new JCheckBox();
        ant14Box = new JCheckBox();
        ant15Box = new JCheckBox();
        ant16Box = new JCheckBox();
        ant17Box = new JCheckBox();
        ant18Box = new JCheckBox();
        ant19Box = new JCheckBox();
        ant20Box = new JCheckBox();
        ant21Box = new JCheckBox();
        ant22Box = new JCheckBox();
        ant23Box = new JCheckBox();
        ant24Box = new JCheckBox();
        selectAllButton = new JButton();
        deselectAllButton = new JButton();
        readModePanel = new JPanel();
        loopRadio = new JRadioButton();
        singleRadio = new JRadioButton();
        tagTypePanel = new JPanel();
        epcRadio = new JRadioButton();
        radio6B = new JRadioButton();
        radioGB = new JRadioButton();
        timePanel = new JPanel();
        tagCountLabel = new JLabel();
        readCountLabel = new JLabel();
        speedLabel = new JLabel();
        timeLabel = new JLabel();
        tagCountValue = new JLabel();
        readCountValue = new JLabel();
        speedValue = new JLabel();
        timeValue = new JLabel();
        connectedLabel = new JLabel();
        connectedValue = new JLabel();
        logScroll = new JScrollPane();
        logArea = new JTextArea();
        exportButton = new JButton();

        //======== this ========
        setTitle("\u8bfb\u5199\u5668\u7ba1\u7406\u8f6f\u4ef6v2.8");
        setBackground(new Color(0xcccccc));
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        setResizable(false);
        setIconImage(new ImageIcon(getClass().getResource("/logo.png")).getImage());
        // Registers MainWindowListener and MainFocusListener, each given this frame.
        addWindowListener(new MainWindowListener(this));
        addWindowFocusListener(new MainFocusListener(this));
        Container contentPane = getContentPane();
        // Null layout: every component below is placed with setBounds, and the preferred-size
        // blocks compute each panel's size from those bounds.
        contentPane.setLayout(null);

        //======== menuBar ========
        {

            //======== connectMenu ========
            {
                connectMenu.setText("\u8fde\u63a5\u8bfb\u5199\u5668");

                //---- serialConnectItem ----
                serialConnectItem.setText("\u4e32\u53e3\u8fde\u63a5");
                serialConnectItem.addActionListener(e -> onSerialConnect(e));
                connectMenu.add(serialConnectItem);

                //---- tcpConnectItem ----
                tcpConnectItem.setText("TCP");
                tcpConnectItem.addActionListener(e -> onTcpConnect(e));
                connectMenu.add(tcpConnectItem);

                //---- rs485ConnectItem ----
                rs485ConnectItem.setText("485");
                rs485ConnectItem.addActionListener(e -> on485Connect(e));
                connectMenu.add(rs485ConnectItem);

                //---- usbConnectItem ----
                usbConnectItem.setText("USB");
                usbConnectItem.addActionListener(e -> onUsbConnect(e));
                connectMenu.add(usbConnectItem);

                //---- tcpServerItem ----
                tcpServerItem.setText("TCP\u670d\u52a1\u5668");
                tcpServerItem.addActionListener(e -> onTcpServer(e));
                connectMenu.add(tcpServerItem);

                //---- searchDeviceItem ----
                searchDeviceItem.setText("\u641c\u7d22\u8bbe\u5907");
                searchDeviceItem.addActionListener(e -> onSearchDevice(e));
                connectMenu.add(searchDeviceItem);

                //---- exitItem ----
                exitItem.setText("\u9000\u51fa");
                exitItem.addActionListener(e -> onExit(e));
                connectMenu.add(exitItem);
            }
            menuBar.add(connectMenu);

            //======== configMenu ========
            {
                configMenu.setText("\u914d\u7f6e");

                //---- getCacheItem ----
                getCacheItem.setText("\u83b7\u53d6\u7f13\u5b58");
                getCacheItem.addActionListener(e -> onGetCache(e));
                configMenu.add(getCacheItem);

                //---- clearCacheItem ----
                clearCacheItem.setText("\u6e05\u9664\u7f13\u5b58");
                clearCacheItem.addActionListener(e -> onClearCache(e));
                configMenu.add(clearCacheItem);

                //---- getGpiCacheItem ----
                getGpiCacheItem.setText("\u83b7\u53d6GPI\u7f13\u5b58");
                getGpiCacheItem.addActionListener(e -> onGetGpiCache(e));
                configMenu.add(getGpiCacheItem);

                //---- clearGpiCacheItem ----
                clearGpiCacheItem.setText("\u6e05\u9664GPI\u7f13\u5b58");
                clearGpiCacheItem.addActionListener(e -> onClearGpiCache(e));
                configMenu.add(clearGpiCacheItem);

                //---- advancedItem ----
                advancedItem.setText("\u9ad8\u7ea7");
                advancedItem.addActionListener(e -> onAdvanced(e));
                configMenu.add(advancedItem);
            }
            menuBar.add(configMenu);

            //======== toolsMenu ========
            {
                toolsMenu.setText("\u5de5\u5177");

                //---- debugItem ----
                debugItem.setText("\u8c03\u8bd5\u5f00\u5173");
                debugItem.addActionListener(e -> onToggleDebug(e));
                toolsMenu.add(debugItem);

                //---- softwareUpdateItem ----
                softwareUpdateItem.setText("\u8f6f\u4ef6\u5347\u7ea7");
                softwareUpdateItem.addActionListener(e -> onSoftwareUpdate(e));
                toolsMenu.add(softwareUpdateItem);

                //---- basebandUpdateItem ----
                basebandUpdateItem.setText("\u57fa\u5e26\u5347\u7ea7");
                basebandUpdateItem.addActionListener(e -> onBasebandUpdate(e));
                toolsMenu.add(basebandUpdateItem);

                //---- customSendItem ----
                customSendItem.setText("\u81ea\u5b9a\u4e49\u53d1\u9001\u6307\u4ee4");
                customSendItem.addActionListener(e -> onCustomSend(e));
                toolsMenu.add(customSendItem);

                //---- wifiItem ----
                wifiItem.setText("WiFi");
                // Starts disabled and has no action listener; the constructor also hides it.
                wifiItem.setEnabled(false);
                toolsMenu.add(wifiItem);

                //---- whitelistItem ----
                whitelistItem.setText("\u767d\u540d\u5355");
                whitelistItem.setEnabled(false);
                toolsMenu.add(whitelistItem);
            }
            menuBar.add(toolsMenu);

            //======== readerInfoMenu ========
            {
                readerInfoMenu.setText("\u8bfb\u5199\u5668\u4fe1\u606f");

                //---- softwareVersionItem ----
                softwareVersionItem.setText("\u8f6f\u4ef6\u7248\u672c");
                softwareVersionItem.addActionListener(e -> onShowSoftwareVersion(e));
                readerInfoMenu.add(softwareVersionItem);

                //---- basebandVersionItem ----
                basebandVersionItem.setText("\u57fa\u5e26\u7248\u672c");
                basebandVersionItem.addActionListener(e -> onShowBasebandVersion(e));
                readerInfoMenu.add(basebandVersionItem);

                //---- serialNumberItem ----
                serialNumberItem.setText("\u5e8f\u5217\u53f7");
                serialNumberItem.addActionListener(e -> onShowSerialNumber(e));
                readerInfoMenu.add(serialNumberItem);

                //---- rfidTempItem ----
                rfidTempItem.setText("RFID\u6e29\u5ea6");
                rfidTempItem.addActionListener(e -> onShowRfidTemp(e));
                readerInfoMenu.add(rfidTempItem);

                //---- readerTempItem ----
                readerTempItem.setText("\u8bfb\u5199\u5668\u6e29\u5ea6");
                readerTempItem.addActionListener(e -> onShowReaderTemp(e));
                readerInfoMenu.add(readerTempItem);

                //---- readerPowerItem ----
                readerPowerItem.setText("\u8bfb\u5199\u5668\u7535\u91cf");
                readerPowerItem.addActionListener(e -> onShowReaderPower(e));
                readerInfoMenu.add(readerPowerItem);
            }
            menuBar.add(readerInfoMenu);

            //======== languageMenu ========
            {
                languageMenu.setText("\u8bed\u8a00");

                //---- chineseItem ----
                chineseItem.setText("\u4e2d\u6587");
                chineseItem.addActionListener(e -> onSwitchChinese(e));
                languageMenu.add(chineseItem);

                //---- englishItem ----
                englishItem.setText("English");
                englishItem.addActionListener(e -> onSwitchEnglish(e));
                languageMenu.add(englishItem);
            }
            menuBar.add(languageMenu);
        }
        setJMenuBar(menuBar);

        //---- readEpcButton ----
        readEpcButton.setIcon(new ImageIcon(getClass().getResource("/10010.png")));
        readEpcButton.setMinimumSize(new Dimension(64, 64));
        readEpcButton.setPreferredSize(new Dimension(64, 64));
        readEpcButton.setToolTipText("Read EPC");
        readEpcButton.addActionListener(e -> onReadEpc(e));
        contentPane.add(readEpcButton);
        // Toolbar buttons are 50 by 50 pixels and 50 apart. The read group runs from x 35 to 235,
        // the write group from 310 to 460, and the table and connection buttons from 575, with
        // export at 785.
        readEpcButton.setBounds(35, 15, 50, 50);

        //---- readTidButton ----
        readTidButton.setIcon(new ImageIcon(getClass().getResource("/10011.png")));
        readTidButton.setMinimumSize(new Dimension(64, 64));
        readTidButton.setPreferredSize(new Dimension(64, 64));
        readTidButton.setToolTipText("Read TID");
        readTidButton.addActionListener(e -> onReadTid(e));
        contentPane.add(readTidButton);
        readTidButton.setBounds(85, 15, 50, 50);

        //---- readButton ----
        readButton.setIcon(new ImageIcon(getClass().getResource("/10012.png")));
        readButton.setMinimumSize(new Dimension(64, 64));
        readButton.setPreferredSize(new Dimension(64, 64));
        readButton.setToolTipText("Read");
        readButton.addActionListener(e -> onCustomRead(e));
        contentPane.add(readButton);
        readButton.setBounds(135, 15, 50, 50);

        //---- stopButton ----
        stopButton.setIcon(new ImageIcon(getClass().getResource("/10013.png")));
        stopButton.setMinimumSize(new Dimension(64, 64));
        stopButton.setPreferredSize(new Dimension(64, 64));
        stopButton.setToolTipText("Stop");
        stopButton.addActionListener(e -> onStop(e));
        contentPane.add(stopButton);
        stopButton.setBounds(185, 15, 50, 50);

        //---- writeEpcButton ----
        writeEpcButton.setIcon(new ImageIcon(getClass().getResource("/10015.png")));
        writeEpcButton.setMinimumSize(new Dimension(64, 64));
        writeEpcButton.setPreferredSize(new Dimension(64, 64));
        writeEpcButton.setToolTipText("Write EPC");
        writeEpcButton.addActionListener(e -> onWriteEpc(e));
        contentPane.add(writeEpcButton);
        writeEpcButton.setBounds(310, 15, 50, 50);

        //---- writeUserDataButton ----
        writeUserDataButton.setIcon(new ImageIcon(getClass().getResource("/10016.png")));
        writeUserDataButton.setMinimumSize(new Dimension(64, 64));
        writeUserDataButton.setPreferredSize(new Dimension(64, 64));
        writeUserDataButton.setToolTipText("Write Userdata");
        writeUserDataButton.addActionListener(e -> onWriteUserData(e));
        contentPane.add(writeUserDataButton);
        writeUserDataButton.setBounds(360, 15, 50, 50);

        //---- writeButton ----
        writeButton.setIcon(new ImageIcon(getClass().getResource("/10014.png")));
        writeButton.setMinimumSize(new Dimension(64, 64));
        writeButton.setPreferredSize(new Dimension(64, 64));
        writeButton.setToolTipText("Write");
        writeButton.addActionListener(e -> onWrite(e));
        contentPane.add(writeButton);
        writeButton.setBounds(410, 15, 50, 50);

        //---- setColumnButton ----
        setColumnButton.setIcon(new ImageIcon(getClass().getResource("/10017.png")));
        setColumnButton.setMinimumSize(new Dimension(64, 64));
        setColumnButton.setPreferredSize(new Dimension(64, 64));
        setColumnButton.setToolTipText("Set Column");
        setColumnButton.addActionListener(e -> onSetColumns(e));
        contentPane.add(setColumnButton);
        setColumnButton.setBounds(575, 15, 50, 50);

        //---- clearRowsButton ----
        clearRowsButton.setIcon(new ImageIcon(getClass().getResource("/10020.png")));
        clearRowsButton.setMinimumSize(new Dimension(64, 64));
        clearRowsButton.setPreferredSize(new Dimension(64, 64));
        clearRowsButton.setToolTipText("Clear Rows");
        clearRowsButton.addActionListener(e -> onClearRows(e));
        contentPane.add(clearRowsButton);
        clearRowsButton.setBounds(625, 15, 50, 50);

        //---- restartButton ----
        restartButton.setIcon(new ImageIcon(getClass().getResource("/10018.png")));
        restartButton.setMinimumSize(new Dimension(64, 64));
        restartButton.setPreferredSize(new Dimension(64, 64));
        restartButton.setToolTipText("Restart");
        restartButton.addActionListener(e -> onRestartReader(e));
        contentPane.add(restartButton);
        restartButton.setBounds(675, 15, 50, 50);

        //---- closeConnButton ----
        closeConnButton.setIcon(new ImageIcon(getClass().getResource("/10022.png")));
        closeConnButton.setMinimumSize(new Dimension(64, 64));
        closeConnButton.setPreferredSize(new Dimension(64, 64));
        closeConnButton.setToolTipText("Close Conn");
        closeConnButton.addActionListener(e -> onCloseConnect(e));
        contentPane.add(closeConnButton);
        closeConnButton.setBounds(725, 15, 50, 50);

        //======== tableScroll ========
        {

            //---- dataTable ----
            dataTable.setModel(new ResultTableModel(
                this,
                new Object[][] {
                    {null, null, null, null, "", null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, "", null, null},
                },
                new String[] {
                    "Type", "PC", "EPC", "TID", "UserData", "ReserveData", "TotalCount", "ANT1", "ANT2", "ANT3", "ANT4", "ANT5", "ANT6", "ANT7", "ANT8", "ANT9", "ANT10", "ANT11", "ANT12", "ANT13", "ANT14", "ANT15", "ANT16", "ANT17", "ANT18", "ANT19", "ANT20", "ANT21", "ANT22", "ANT23", "ANT24", "RSSI", "Frequency", "Phase", "ReadTime", "RSSI_db", "CustomNumber"
                }
            ));
            // The model set just above receives this frame, one placeholder row and 37 column
            // names. That order fixes the indices used elsewhere: 0 Type, 2 EPC, 3 TID, 4
            // UserData, 6 TotalCount, 7 to 30 ANT1 to ANT24, 31 to 35 RSSI to RSSI_db, and 36
            // CustomNumber.
            dataTable.setBackground(Color.white);
            // AUTO_RESIZE_OFF keeps the widths set by showColumn and hideColumn, and the scroll
            // pane scrolls sideways when the columns are wider than the view.
            dataTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            // Several adjacent rows can be selected, but the write handlers read only
            // getSelectedRow, which is the first selected row.
            dataTable.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
            tableScroll.setViewportView(dataTable);
        }
        contentPane.add(tableScroll);
        tableScroll.setBounds(15, 80, 840, 510);

        //======== controlPanel ========
        {
            controlPanel.setBorder(new TitledBorder("\u8bfb\u5199\u5668\u63a7\u5236"));
            controlPanel.setLayout(null);

            //---- ant1Box ----
            ant1Box.setText("ANT1");
            // ANT1 starts checked, so a first read uses antenna 1 unless the user changes it.
            ant1Box.setSelected(true);
            controlPanel.add(ant1Box);
            ant1Box.setBounds(new Rectangle(new Point(10, 25), ant1Box.getPreferredSize()));

            //---- ant2Box ----
            ant2Box.setText("ANT2");
            controlPanel.add(ant2Box);
            ant2Box.setBounds(80, 25, 70, 26);

            //---- ant3Box ----
            ant3Box.setText("ANT3");
            controlPanel.add(ant3Box);
            ant3Box.setBounds(155, 25, 65, 26);

            //---- ant4Box ----
            ant4Box.setText("ANT4");
            controlPanel.add(ant4Box);
            ant4Box.setBounds(225, 25, 65, 26);

            //---- ant5Box ----
            ant5Box.setText("ANT5");
            controlPanel.add(ant5Box);
            ant5Box.setBounds(10, 50, 65, 26);

            //---- ant6Box ----
            ant6Box.setText("ANT6");
            controlPanel.add(ant6Box);
            ant6Box.setBounds(80, 50, 70, 26);

            //---- ant7Box ----
            ant7Box.setText("ANT7");
            controlPanel.add(ant7Box);
            ant7Box.setBounds(155, 50, 65, 26);

            //---- ant8Box ----
            ant8Box.setText("ANT8");
            controlPanel.add(ant8Box);
            ant8Box.setBounds(225, 50, 65, 26);

            //---- ant9Box ----
            ant9Box.setText("ANT9");
            controlPanel.add(ant9Box);
            ant9Box.setBounds(10, 75, 70, 26);

            //---- ant10Box ----
            ant10Box.setText("ANT10");
            controlPanel.add(ant10Box);
            ant10Box.setBounds(80, 75, 70, 26);

            //---- ant11Box ----
            ant11Box.setText("ANT11");
            controlPanel.add(ant11Box);
            ant11Box.setBounds(155, 75, 70, 26);

            //---- ant12Box ----
            ant12Box.setText("ANT12");
            controlPanel.add(ant12Box);
            ant12Box.setBounds(225, 75, 70, 26);

            //---- ant13Box ----
            ant13Box.setText("ANT13");
            controlPanel.add(ant13Box);
            ant13Box.setBounds(10, 100, 70, 26);

            //---- ant14Box ----
            ant14Box.setText("ANT14");
            controlPanel.add(ant14Box);
            ant14Box.setBounds(80, 100, 75, 26);

            //---- ant15Box ----
            ant15Box.setText("ANT15");
            controlPanel.add(ant15Box);
            ant15Box.setBounds(155, 100, 70, 26);

            //---- ant16Box ----
            ant16Box.setText("ANT16");
            controlPanel.add(ant16Box);
            ant16Box.setBounds(225, 100, 70, 26);

            //---- ant17Box ----
            ant17Box.setText("ANT17");
            controlPanel.add(ant17Box);
            ant17Box.setBounds(10, 125, 70, 26);

            //---- ant18Box ----
            ant18Box.setText("ANT18");
            controlPanel.add(ant18Box);
            ant18Box.setBounds(80, 125, 70, 26);

            //---- ant19Box ----
            ant19Box.setText("ANT19");
            controlPanel.add(ant19Box);
            ant19Box.setBounds(155, 125, 70, 26);

            //---- ant20Box ----
            ant20Box.setText("ANT20");
            controlPanel.add(ant20Box);
            ant20Box.setBounds(225, 125, 70, 26);

            //---- ant21Box ----
            ant21Box.setText("ANT21");
            controlPanel.add(ant21Box);
            ant21Box.setBounds(10, 150, 70, 26);

            //---- ant22Box ----
            ant22Box.setText("ANT22");
            controlPanel.add(ant22Box);
            ant22Box.setBounds(80, 150, 70, 26);

            //---- ant23Box ----
            ant23Box.setText("ANT23");
            controlPanel.add(ant23Box);
            ant23Box.setBounds(155, 150, 70, 26);

            //---- ant24Box ----
            ant24Box.setText("ANT24");
            controlPanel.add(ant24Box);
            ant24Box.setBounds(225, 150, 70, 26);

            //---- selectAllButton ----
            selectAllButton.setText("\u5168\u9009");
            // Select and deselect act on the enabled ANT boxes directly inside controlPanel.
            selectAllButton.addActionListener(e -> onSelectAllAntennas(e));
            controlPanel.add(selectAllButton);
            selectAllButton.setBounds(45, 185, 85, 30);

            //---- deselectAllButton ----
            deselectAllButton.setText("\u5168\u4e0d\u9009");
            deselectAllButton.addActionListener(e -> onDeselectAllAntennas(e));
            controlPanel.add(deselectAllButton);
            deselectAllButton.setBounds(165, 185, 95, 30);

            //======== readModePanel ========
            {
                readModePanel.setBorder(new TitledBorder("\u8bfb\u53d6\u65b9\u5f0f"));
                readModePanel.setLayout(null);

                //---- loopRadio ----
                loopRadio.setText("\u5faa\u73af");
                // Loop mode is the default read mode; singleRadio starts unselected.
                loopRadio.setSelected(true);
                readModePanel.add(loopRadio);
                loopRadio.setBounds(40, 15, 100, loopRadio.getPreferredSize().height);

                //---- singleRadio ----
                singleRadio.setText("\u5355\u6b21");
                readModePanel.add(singleRadio);
                singleRadio.setBounds(140, 15, 100, singleRadio.getPreferredSize().height);

                {
                    // compute preferred size
                    Dimension preferredSize = new Dimension();
                    // Preferred size is the farthest right and bottom edge of any child, plus the
                    // right and bottom insets. Here singleRadio at x 140 with width 100 reaches
                    // 240 before insets.
                    for(int i = 0; i < readModePanel.getComponentCount(); i++) {
                        Rectangle bounds = readModePanel.getComponent(i).getBounds();
                        preferredSize.width = Math.max(bounds.x + bounds.width, preferredSize.width);
                        preferredSize.height = Math.max(bounds.y + bounds.height, preferredSize.height);
                    }
                    Insets insets = readModePanel.getInsets();
                    preferredSize.width += insets.right;
                    preferredSize.height += insets.bottom;
                    readModePanel.setMinimumSize(preferredSize);
                    readModePanel.setPreferredSize(preferredSize);
                }
            }
            controlPanel.add(readModePanel);
            // These absolute bounds, not the computed preferred size, decide the panel's place,
            // since controlPanel has a null layout.
            readModePanel.setBounds(20, 220, 255, 50);

            //======== tagTypePanel ========
            {
                tagTypePanel.setBorder(new TitledBorder("\u6807\u7b7e\u7c7b\u578b"));
                tagTypePanel.setLayout(null);

                //---- epcRadio ----
                epcRadio.setText("6C");
                // 6C is the default tag type, so the read handlers take their first branch until
                // the user changes it.
                epcRadio.setSelected(true);
                tagTypePanel.add(epcRadio);
                epcRadio.setBounds(new Rectangle(new Point(20, 20), epcRadio.getPreferredSize()));

                //---- radio6B ----
                radio6B.setText("6B");
                tagTypePanel.add(radio6B);
                radio6B.setBounds(new Rectangle(new Point(100, 20), radio6B.getPreferredSize()));

                //---- radioGB ----
                radioGB.setText("GB");
                tagTypePanel.add(radioGB);
                radioGB.setBounds(new Rectangle(new Point(175, 20), radioGB.getPreferredSize()));

                {
                    // compute preferred size
                    Dimension preferredSize = new Dimension();
                    for(int i = 0; i < tagTypePanel.getComponentCount(); i++) {
                        Rectangle bounds = tagTypePanel.getComponent(i).getBounds();
                        preferredSize.width = Math.max(bounds.x + bounds.width, preferredSize.width);
                        preferredSize.height = Math.max(bounds.y + bounds.height, preferredSize.height);
                    }
                    Insets insets = tagTypePanel.getInsets();
                    preferredSize.width += insets.right;
                    preferredSize.height += insets.bottom;
                    tagTypePanel.setMinimumSize(preferredSize);
                    tagTypePanel.setPreferredSize(preferredSize);
                }
            }
            controlPanel.add(tagTypePanel);
            tagTypePanel.setBounds(20, 280, 255, 55);

            {
                // compute preferred size
                Dimension preferredSize = new Dimension();
                for(int i = 0; i < controlPanel.getComponentCount(); i++) {
                    Rectangle bounds = controlPanel.getComponent(i).getBounds();
                    preferredSize.width = Math.max(bounds.x + bounds.width, preferredSize.width);
                    preferredSize.height = Math.max(bounds.y + bounds.height, preferredSize.height);
                }
                Insets insets = controlPanel.getInsets();
                preferredSize.width += insets.right;
                preferredSize.height += insets.bottom;
                controlPanel.setMinimumSize(preferredSize);
                controlPanel.setPreferredSize(preferredSize);
            }
        }
        contentPane.add(controlPanel);
        // Right-hand column: antennas, read mode and tag type at x 860, with the statistics panel
        // below from y 385.
        controlPanel.setBounds(860, 10, 300, 360);

        //======== timePanel ========
        {
            timePanel.setBorder(new TitledBorder("\u5b9e\u65f6\u4fe1\u606f"));
            timePanel.setLayout(null);

            //---- tagCountLabel ----
            tagCountLabel.setText("\u6807\u7b7e\u603b\u6570");
            timePanel.add(tagCountLabel);
            tagCountLabel.setBounds(40, 35, 75, tagCountLabel.getPreferredSize().height);

            //---- readCountLabel ----
            readCountLabel.setText("\u8bfb\u53d6\u6b21\u6570");
            timePanel.add(readCountLabel);
            readCountLabel.setBounds(40, 60, 75, 22);

            //---- speedLabel ----
            speedLabel.setText("\u901f\u7387(T/S)");
            speedLabel.setToolTipText("\u901f\u7387(T/S)\uff1a");
            timePanel.add(speedLabel);
            speedLabel.setBounds(40, 85, 90, 22);

            //---- timeLabel ----
            timeLabel.setText("\u65f6\u95f4(S)");
            timePanel.add(timeLabel);
            timeLabel.setBounds(40, 110, 75, 22);

            //---- tagCountValue ----
            tagCountValue.setText("0");
            timePanel.add(tagCountValue);
            tagCountValue.setBounds(130, 35, 75, 22);

            //---- readCountValue ----
            readCountValue.setText("0");
            timePanel.add(readCountValue);
            readCountValue.setBounds(130, 60, 75, 22);

            //---- speedValue ----
            speedValue.setText("0");
            timePanel.add(speedValue);
            speedValue.setBounds(130, 85, 75, 22);

            //---- timeValue ----
            timeValue.setText("0");
            timePanel.add(timeValue);
            timeValue.setBounds(130, 110, 75, 22);

            {
                // compute preferred size
                Dimension preferredSize = new Dimension();
                for(int i = 0; i < timePanel.getComponentCount(); i++) {
                    Rectangle bounds = timePanel.getComponent(i).getBounds();
                    preferredSize.width = Math.max(bounds.x + bounds.width, preferredSize.width);
                    preferredSize.height = Math.max(bounds.y + bounds.height, preferredSize.height);
                }
                Insets insets = timePanel.getInsets();
                preferredSize.width += insets.right;
                preferredSize.height += insets.bottom;
                timePanel.setMinimumSize(preferredSize);
                timePanel.setPreferredSize(preferredSize);
            }
        }
        contentPane.add(timePanel);
        timePanel.setBounds(865, 385, 285, 205);

        //---- connectedLabel ----
        connectedLabel.setText("\u5f53\u524d\u8fde\u63a5\uff1a");
        contentPane.add(connectedLabel);
        connectedLabel.setBounds(875, 590, 75, 22);
        contentPane.add(connectedValue);
        connectedValue.setBounds(955, 590, 200, 22);

        //======== logScroll ========
        {
            logScroll.setViewportView(logArea);
        }
        contentPane.add(logScroll);
        // onToggleDebug switches the frame between heights 690 and 770 to hide or show this area.
        logScroll.setBounds(15, 595, 840, 100);

        //---- exportButton ----
        exportButton.setIcon(new ImageIcon(getClass().getResource("/main/Resource/10023.png")));
        exportButton.setMinimumSize(new Dimension(64, 64));
        exportButton.setPreferredSize(new Dimension(64, 64));
        exportButton.setToolTipText("Set Column");
        exportButton.addActionListener(e -> onExportExcel(e));
        contentPane.add(exportButton);
        exportButton.setBounds(785, 15, 50, 50);

        {
            // compute preferred size
            Dimension preferredSize = new Dimension();
            // The content pane's preferred size covers every child, so pack below sizes the frame
            // to fit them all.
            for(int i = 0; i < contentPane.getComponentCount(); i++) {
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
        pack();
        setLocationRelativeTo(getOwner());

        //---- reading mode exclusivity group ----
        ButtonGroup readModeGroup = new ButtonGroup();
        readModeGroup.add(loopRadio);
        readModeGroup.add(singleRadio);

        //---- tag type exclusivity group ----
        ButtonGroup tagTypeGroup = new ButtonGroup();
        tagTypeGroup.add(epcRadio);
        tagTypeGroup.add(radio6B);
        tagTypeGroup.add(radioGB);
    }

    /**
     * Appends one line per message only while debugging is on. The caret is moved to the end first
     * so the view follows the newest text. The stamp has year, month, day, hours, minutes, seconds
     * and milliseconds.
     */
    @Override
    public void WriteDebugMsg(String source, String msg) {
        if (debugEnabled) {
            Date currentTime = new Date();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS");
            logArea.setCaretPosition(logArea.getDocument().getLength());
            logArea.append("Reader: " + readerConnection + " --- Time: " + formatter.format(currentTime) + " --- " + msg + "\n");
        }
    }

    /**
     * Log messages are discarded.
     */
    @Override
    public void WriteLog(String source, String msg) {
            
    }

    /**
     * When RFIDReader.GetServerStartUp() is true, the connection string becomes the current reader
     * at once and the controls are refreshed; otherwise it goes to connectLater. The string is
     * also printed to standard output in both cases.
     */
    @Override
    public void PortConnecting(String connectionStr) {
        System.out.println(connectionStr);
        if(RFIDReader.GetServerStartUp())
        {
            readerConnection = connectionStr;
            connectedValue.setText(readerConnection);
            updateMenuState();
        }
        else
        {
            connectLater(connectionStr);
        }
    }

    /**
     * Runs ReconnectTask with this frame and the connection string on a new thread, so the calling
     * thread is not blocked.
     */
    private void connectLater(String connectionStr)
    {
        new Thread(new ReconnectTask(this,connectionStr)).start();
    }

    /**
     * Clears readerConnection only for the current connection; a closing event for any other ID is
     * ignored. Controls follow at the next updateMenuState call, such as on a focus change.
     */
    @Override
    public void PortClosing(String connID) {
        if (connID.equals(readerConnection)) {


            if (debugEnabled) {
                Date currentTime = new Date();
                SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss SSS");
                logArea.setCaretPosition(logArea.getDocument().getLength());
                logArea.append("Reader: " + readerConnection + " --- Time: " + formatter.format(currentTime) + " --- " + "PortClosing" + "\n");
            }

            readerConnection = "";
        }
    }

    /**
     * Tags with _Result 0 are merged into the table under the epcIndex lock. A new EPC and TID
     * pair appends a row and records its model row number; a known pair increments counters in its
     * existing row. Both paths count the event in tagTotal and readCount.
     */
    @Override
    public void OutPutTags(Tag_Model tag){
        if(!tag.equals(null)) {
            if(tag._Result == 0) {
                if(this.tableModel == null) {
                    return;
                }

                if(this.dataTable == null) {
                    return;
                }

                synchronized(epcIndex){
                    tagTotal = tagTotal + 1;
                    // The key joins EPC and TID with "|", so one EPC seen with two different TIDs
                    // gives two rows.
                    if(!epcIndex.containsKey(tag._EPC + "|" + tag._TID)) {
                        Object[] row = new Object[]{tag._TagType, tag._PC,
                                tag._EPC, tag._TID, tag._UserData, tag._TagetData, tag._TotalCount,
                                tag._ANT1_COUNT,tag._ANT2_COUNT,tag._ANT3_COUNT,tag._ANT4_COUNT,tag._ANT5_COUNT,tag._ANT6_COUNT,tag._ANT7_COUNT,tag._ANT8_COUNT,tag._ANT9_COUNT,tag._ANT10_COUNT,tag._ANT11_COUNT,tag._ANT12_COUNT,tag._ANT13_COUNT,tag._ANT14_COUNT,tag._ANT15_COUNT,
                                tag._ANT16_COUNT,tag._ANT17_COUNT,tag._ANT18_COUNT,tag._ANT19_COUNT,tag._ANT20_COUNT,tag._ANT21_COUNT,tag._ANT22_COUNT,tag._ANT23_COUNT,tag._ANT24_COUNT,

                                tag._RSSI, tag._Frequency, tag._Phase, tag._ReadTime, tag._RSSI_dB, tag._CustomNumber};
                        

                        // For a new row, the total and the reporting antenna's cell are set to 1,
                        // replacing the counts carried in the tag. Column 6 + _ANT_NUM is that
                        // antenna's column: antenna 3 writes column 9, headed ANT3. Numbers above
                        // 24 keep the tag's own counts.
                        if(tag._ANT_NUM <= 24){
                            row[6+tag._ANT_NUM] = 1;
                            row[6] = 1;
                        }
                        this.tableModel.addRow(row);

                        this.epcIndex.put(tag._EPC + "|" + tag._TID,dataTable);

                        // rowCounter has to equal the row just added. This holds because rows are
                        // only appended, and clearTable resets the model, both maps and rowCounter
                        // together.
                        this.rowIndex.put(tag._EPC + "|" + tag._TID,rowCounter);
                        rowCounter++;

                        readCount++;
                    }
                    else {
                        // A repeat sighting finds its row through the stored number, without a
                        // search.
                        int rowNo = this.rowIndex.get(tag._EPC + "|" + tag._TID);
                        // toInt reads a missing count as 0, so a null cell becomes 1.
                        this.tableModel.setValueAt(toInt(this.tableModel.getValueAt(rowNo,6))+1,rowNo,6);//Total number plus one.

                        if(tag._ANT_NUM <= 24){
                            // Same column rule as for new rows: antenna 5 increments column 11,
                            // headed ANT5.
                            this.tableModel.setValueAt(toInt(this.tableModel.getValueAt(rowNo,6+tag._ANT_NUM))+1,rowNo,6+tag._ANT_NUM);
                        }

                        // Columns 31 to 35 keep only the latest RSSI, frequency, phase, read time
                        // and RSSI_dB; CustomNumber in column 36 keeps the value from the first
                        // sighting.
                        this.tableModel.setValueAt(tag._RSSI,rowNo,31);
                        this.tableModel.setValueAt(tag._Frequency,rowNo,32);
                        this.tableModel.setValueAt(tag._Phase,rowNo,33);
                        this.tableModel.setValueAt(tag._ReadTime,rowNo,34);
                        this.tableModel.setValueAt(tag._RSSI_dB,rowNo,35);

                        readCount++;

                    }
                }
            }
        }
    }


    /**
     * Null gives 0. Any other value must print as a decimal integer, or parseInt throws
     * NumberFormatException.
     */
    public int toInt(Object value){
        if(value == null){
            return 0;
        }
        return Integer.parseInt(value.toString());
    }

    @Override
    public void OutPutTagsOver(String s) {

    }

    @Override
    public void GPIControlMsg(String strMsg, GPI_Model gpiModel) {

    }

    @Override
    public void OutPutScanData(String strMsg, byte[] btData) {

    }

    /**
     * Enables everything, then disables by state. With no connection, everything except the
     * connect and language menus is disabled; during an inventory, the read, write, config, tools
     * and info controls are disabled. While connected it also reloads the reader properties, so
     * each call queries the reader.
     */
    public void updateMenuState() {
        // Starting from all enabled means each call sets the whole state from readerConnection and
        // inventoryRunning, whatever disableMenus or an earlier call left behind.
        connectMenu.setEnabled(true);
        languageMenu.setEnabled(true);
        toolsMenu.setEnabled(true);
        readerInfoMenu.setEnabled(true);
        configMenu.setEnabled(true);
        readEpcButton.setEnabled(true);
        readTidButton.setEnabled(true);
        readButton.setEnabled(true);
        stopButton.setEnabled(true);
        writeEpcButton.setEnabled(true);
        writeUserDataButton.setEnabled(true);
        writeButton.setEnabled(true);
        setColumnButton.setEnabled(true);
        clearRowsButton.setEnabled(true);
        restartButton.setEnabled(true);
        closeConnButton.setEnabled(true);
        exportButton.setEnabled(true);

        // no reader connected: disable everything that needs one
        if(Helper_String.isNullOrEmpty(readerConnection))
        {
            toolsMenu.setEnabled(false);
            configMenu.setEnabled(false);
            readerInfoMenu.setEnabled(false);
            readEpcButton.setEnabled(false);
            readTidButton.setEnabled(false);
            readButton.setEnabled(false);
            stopButton.setEnabled(false);
            writeEpcButton.setEnabled(false);
            writeUserDataButton.setEnabled(false);
            writeButton.setEnabled(false);
            setColumnButton.setEnabled(false);
            clearRowsButton.setEnabled(false);
            restartButton.setEnabled(false);
            closeConnButton.setEnabled(false);
            exportButton.setEnabled(false);

        } else if(inventoryRunning){
            readEpcButton.setEnabled(false);
            readTidButton.setEnabled(false);
            readButton.setEnabled(false);
            writeEpcButton.setEnabled(false);
            writeUserDataButton.setEnabled(false);
            writeButton.setEnabled(false);
            configMenu.setEnabled(false);
            toolsMenu.setEnabled(false);
            readerInfoMenu.setEnabled(false);
        }

        // antennaCount here comes from the previous property load; it is applied again after the
        // fresh load below.
        if (antennaCount > 0){
            updateAntennaBoxes(controlPanel.getComponents());
        }

        // A readerConnection of "---", the label text shown for no connection, is not treated as a
        // reader.
        if(!Helper_String.isNullOrEmpty(readerConnection) && !readerConnection.equals("---"))
        {
            try {
                loadReaderProperties();
            }
            catch (Exception ex){
                ex.printStackTrace();
            }

        }
    }

    /**
     * Expects exactly five "|"-separated fields: model, type code, antenna count, comma-separated
     * tag types and comma-separated regions. With any other field count, only sn is updated. A
     * reply whose third field is "4" leaves only ANT1 to ANT4 enabled.
     */
    private void loadReaderProperties() {
        String[] readerProperties = RFID_Option.GetReaderProperty(readerConnection).split("\\|");
        if (readerProperties.length == 5) {
            readerModel = readerProperties[0];
            readerTypeCode = readerProperties[1];
            // parseInt throws on a non-numeric third field. updateMenuState catches and prints the
            // exception, and the remaining fields and sn are then not read.
            antennaCount = Integer.parseInt(readerProperties[2]);
            if (antennaCount > 0){
                updateAntennaBoxes(controlPanel.getComponents());
            }

            String[] tagTypeArray = readerProperties[3].split(",");
            String[] regionArray = readerProperties[4].split(",");
            for (int i = 0; i < tagTypeArray.length; i++) {
                supportedTagTypes.add(tagTypeArray[i]);
            }
            for (int i = 0; i < regionArray.length; i++) {
                supportedRegions.add(regionArray[i]);
            }
        }
        sn = RFIDReader._Config.GetSN(readerConnection);
    }

    /**
     * For each check box in the array, the number after "ANT" is compared with antennaCount. A
     * higher number unchecks and disables the box; a lower or equal one enables it. With
     * antennaCount 8, ANT9 to ANT24 are disabled. Text without "ANT" is parsed from its third
     * character instead. A parse failure is printed, and that box is left as it was.
     */
    private void updateAntennaBoxes(Component[] antennas) {

        for (int i = 0; i < antennas.length; i++) {
            if (antennas[i] instanceof JCheckBox) {
                JCheckBox ant = (JCheckBox)antennas[i];
                try {
                    if (ant.getText().contains("ANT")) {

                        if (Integer.valueOf(ant.getText().substring(3)) > antennaCount) {
                            ant.setSelected(false);
                            ant.setEnabled(false);
                        }
                        else {
                            ant.setEnabled(true);
                        }

                    }else {
                        if (Integer.valueOf(ant.getText().substring(2)) > antennaCount) {
                            ant.setEnabled(false);
                            ant.setSelected(false);
                        }
                        else {
                            ant.setEnabled(true);
                        }
                    }
                }
                catch (Exception ex) {
                    System.out.println(ex.getMessage());
                }

            }
        }

    }

    /**
     * Makes a column visible at 80 pixels wide, resizable up to 380. The same widths are set again
     * through the header's column model.
     */
    public void showColumn(JTable table, int column)
    {
        int width = 80;
        TableColumn cl = table.getColumnModel().getColumn(column);
        cl.setMaxWidth(width + 300);
        cl.setPreferredWidth(width);
        cl.setMinWidth(width);

        cl = table.getTableHeader().getColumnModel().getColumn(column);
        cl.setMaxWidth(width + 300);
        cl.setPreferredWidth(width);
        cl.setMinWidth(width);
    }

    /**
     * Zero minimum, preferred and maximum width hide the column while it stays in the model, so
     * its data is still kept and exported by exportTable.
     */
    public static void hideColumn(JTable table, int column)
    {
        TableColumn cl = table.getColumnModel().getColumn(column);
        cl.setMaxWidth(0);
        cl.setPreferredWidth(0);
        cl.setMinWidth(0);

        cl = table.getTableHeader().getColumnModel().getColumn(column);
        cl.setMaxWidth(0);
        cl.setPreferredWidth(0);
        cl.setMinWidth(0);
    }

    /**
     * Walks columnVisible by index, so its length must not exceed the table's column count. The
     * table is then sized to 100 pixels per shown column: 1100 for the 11 default columns.
     */
    public void applyColumnVisibility()
    {
        int colNum = 0;
        for (int i = 0; i < columnVisible.length; i++){
            if (columnVisible[i]){
                showColumn(dataTable,i);
                colNum++;
            }else {
                hideColumn(dataTable,i);
            }

        }
        dataTable.setSize(100*colNum,dataTable.getHeight());
    }

    /**
     * Disables every control except the connect menu, which stays enabled so a new connection can
     * be made. The connect handlers call it before opening their dialog; a later updateMenuState
     * call recomputes the states.
     */
    public void disableMenus() {
        readerInfoMenu.setEnabled(false);
        languageMenu.setEnabled(false);
        configMenu.setEnabled(false);
        toolsMenu.setEnabled(false);
        connectMenu.setEnabled(true);
        readEpcButton.setEnabled(false);
        readTidButton.setEnabled(false);
        readButton.setEnabled(false);
        stopButton.setEnabled(false);
        writeEpcButton.setEnabled(false);
        writeUserDataButton.setEnabled(false);
        writeButton.setEnabled(false);
        setColumnButton.setEnabled(false);
        clearRowsButton.setEnabled(false);
        restartButton.setEnabled(false);
        closeConnButton.setEnabled(false);
        exportButton.setEnabled(false);

    }

    /**
     * Empties the table only while connected. Without a connection, checkConnected shows its error
     * and only the statistics labels are reset.
     */
    public void clearTable() {
        if (checkConnected()){
            // Holds the lock OutPutTags uses, so no tag event can add a row or look up a row
            // number while the model and maps are reset.
            synchronized (this.epcIndex) {
                if(this.tableModel != null) {
                    for(int row_i = 0;row_i < this.tableModel.getRowCount();row_i++) {
                        this.tableModel.removeRow(row_i);
                    }

                    // setRowCount(0) leaves the model empty whatever the loop above removed. The
                    // maps and rowCounter reset with it, so the next tag starts again at model row
                    // 0.
                    this.tableModel.setRowCount(0);
                    this.epcIndex.clear();
                    this.rowIndex.clear();
                    this.rowCounter = 0;
                }
            }

            tagTotal = 0;
        }
        timeValue.setText("0");
        tagCountValue.setText("0");
        readCountValue.setText("0");
        speedValue.setText("0");

    }

    /**
     * Shows the error dialog itself, so callers only need to return when it gives false.
     */
    private Boolean checkConnected() {
        if (Helper_String.isNullOrEmpty(readerConnection)) {
            JOptionPane.showMessageDialog(null, bundle.getString("Please_connect_reader_first") + "!",
                    bundle.getString("Error"), JOptionPane.ERROR_MESSAGE);
            return false;
        }
        return true;
    }

    /**
     * Builds "antennas|mode|custom" for the read calls. With custom info and more than 8 antennas,
     * "&type,mask" is appended, as in "1|1|2,0006&10,0001" for a 6C read. Without custom info the
     * extension follows directly, as in "1|1|10,0001". The type code is "10" for 6C, "06" for GB
     * and "03" for 6B.
     */
    public String buildReadParam(String customInfo) {
        String readParams = "";
        // -1 would remain only if neither mode radio were selected, which the ButtonGroup and the
        // default loop selection prevent.
        int readMode = -1;

        int ants = 0;
        if (ant1Box.isSelected())
        {
            ants += eAntennaNo._1.GetNum();
        }
        if (ant2Box.isSelected())
        {
            ants += eAntennaNo._2.GetNum();
        }
        if (ant3Box.isSelected())
        {
            ants += eAntennaNo._3.GetNum();
        }
        if (ant4Box.isSelected())
        {
            ants += eAntennaNo._4.GetNum();
        }
        if (ant5Box.isSelected())
        {
            ants += eAntennaNo._5.GetNum();
        }
        if (ant6Box.isSelected())
        {
            ants += eAntennaNo._6.GetNum();
        }
        if (ant7Box.isSelected())
        {
            ants += eAntennaNo._7.GetNum();
        }
        if (ant8Box.isSelected())
        {
            ants += eAntennaNo._8.GetNum();
        }
        if (loopRadio.isSelected())
        {
            readMode = eReadType.Inventory.GetNum();
        }
        if (singleRadio.isSelected()) {
            readMode = eReadType.Single.GetNum();
        }
        // The antenna sum goes as it is, from 0 to 255: ANT8 alone gives 128 and all eight boxes
        // give 255. A loop read with ANT1 alone starts the string as "1|1|".
        readParams += ants + "|" + readMode + "|";

        String antennaStr = buildAntennaMask();

        {
            String readType = "10";
            if (radioGB.isSelected())
            {
                readType = "06";
            }
            else if (radio6B.isSelected())
            {
                readType = "03";
            }

            if (!Helper_String.isNullOrEmpty(customInfo))
            {
                readParams += customInfo;
                // The mask is added only for readers reporting more than 8 antennas, and only when
                // buildAntennaMask returns something other than "0000", which it returns when its
                // quotient is 0.
                if (antennaCount > 8 && !antennaStr.equals("0000"))
                {
                    readParams += "&" + readType + "," + antennaStr;
                }
            }
            else if (antennaCount > 8 && !antennaStr.equals("0000"))
            {
                readParams += readType + "," + antennaStr;
            }
        }

        // Trailing "|" are trimmed, so "1|1|" with no custom part and no mask becomes "1|1".
        return Helper_String.trimEnd(readParams,'|');
    }

    /**
     * Sums the values of the checked ANT9 to ANT24 boxes, divides by 256 and returns the quotient
     * as hex, padded on the left with '0' to four characters. A sum of 256 gives "0001", 768 gives
     * "0003", and 65280 gives "00ff".
     */
    public String buildAntennaMask() {

        int ants = 0;
        if (ant9Box.isSelected())
        {
            ants += eAntennaNo._9.GetNum();
        }
        if (ant10Box.isSelected())
        {
            ants += eAntennaNo._10.GetNum();
        }
        if (ant11Box.isSelected())
        {
            ants += eAntennaNo._11.GetNum();
        }
        if (ant12Box.isSelected())
        {
            ants += eAntennaNo._12.GetNum();
        }
        if (ant13Box.isSelected())
        {
            ants += eAntennaNo._13.GetNum();
        }
        if (ant14Box.isSelected())
        {
            ants += eAntennaNo._14.GetNum();
        }
        if (ant15Box.isSelected())
        {
            ants += eAntennaNo._15.GetNum();
        }
        if (ant16Box.isSelected())
        {
            ants += eAntennaNo._16.GetNum();
        }
        if (ant17Box.isSelected())
        {
            ants += eAntennaNo._17.GetNum();
        }
        if (ant18Box.isSelected())
        {
            ants += eAntennaNo._18.GetNum();
        }
        if (ant19Box.isSelected())
        {
            ants += eAntennaNo._19.GetNum();
        }
        if (ant20Box.isSelected())
        {
            ants += eAntennaNo._20.GetNum();
        }
        if (ant21Box.isSelected())
        {
            ants += eAntennaNo._21.GetNum();
        }
        if (ant22Box.isSelected())
        {
            ants += eAntennaNo._22.GetNum();
        }
        if (ant23Box.isSelected())
        {
            ants += eAntennaNo._23.GetNum();
        }
        if (ant24Box.isSelected())
        {
            ants += eAntennaNo._24.GetNum();
        }

        // Integer division drops any remainder below 256, so a sum under 256 yields 0 and the
        // "0000" result.
        int antIndex = ants / 256;
        if (antIndex != 0) {
            return Helper_String.PadLeft(Integer.toHexString(antIndex),4,'0');
        }
        return "0000";
    }

    /**
     * The choice is saved and the program exits, so a language change takes effect only on the
     * next start, through loadLanguage. The exit is reached only if the choice was saved.
     */
    public void switchLanguage(String lg) {
        try {
            if (saveProperty("/languageChoice.properties", "lg", lg)) {
                System.exit(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the "lg" key from languageChoice.properties in the working directory: "en" selects
     * Locale.US and any other value Locale.CHINA. A missing file, or a missing key that makes
     * equals throw, is printed, and locale and bundle keep their previous values.
     */
    public void loadLanguage() {
        synchronized (lock){
            try {
                Properties prop = new Properties();
                String curPath = System.getProperty("user.dir")+ File.separator+"languageChoice.properties";
                try (FileInputStream in = new FileInputStream(curPath)) {
                    prop.load(in);
                }
                if(prop.getProperty("lg").equals("en")) {
                    locale = Locale.US;
                }else {
                    locale = Locale.CHINA;
                }
                bundle = ResourceBundle.getBundle("Language",locale);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The whole file is read first, so the other keys survive the rewrite of one property. It is
     * the file in the working directory that loadLanguage reads.
     */
    private boolean saveProperty(String fileName, String propertyName, String propertyValue) {
        // File joins the leading "/" name that switchLanguage passes onto user.dir. If the file
        // cannot be read, the method returns false without writing anything, and switchLanguage
        // then does not exit.
        String path = new File(System.getProperty("user.dir"), fileName).getPath();
        boolean saved = true;
        Properties prop = new Properties();
        try {
            FileInputStream in = new FileInputStream(path);
            prop.load(in);
            in.close();

            prop.setProperty(propertyName, propertyValue);
            FileOutputStream out = new FileOutputStream(path);
            // The second argument is written as a comment line at the top of the file, above the
            // stored keys.
            prop.store(out, "Just Test");
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            saved = false;
        }
        return saved;
    }

    /**
     * Components created in initComponents and set up by the constructor; the handlers above use
     * them.
     */
    private JMenuBar menuBar;
    private JMenu connectMenu;
    private JMenuItem serialConnectItem;
    private JMenuItem tcpConnectItem;
    private JMenuItem rs485ConnectItem;
    private JMenuItem usbConnectItem;
    private JMenuItem tcpServerItem;
    private JMenuItem searchDeviceItem;
    private JMenuItem exitItem;
    private JMenu configMenu;
    private JMenuItem getCacheItem;
    private JMenuItem clearCacheItem;
    private JMenuItem getGpiCacheItem;
    private JMenuItem clearGpiCacheItem;
    private JMenuItem advancedItem;
    private JMenu toolsMenu;
    private JMenuItem debugItem;
    private JMenuItem softwareUpdateItem;
    private JMenuItem basebandUpdateItem;
    private JMenuItem customSendItem;
    private JMenuItem wifiItem;
    private JMenuItem whitelistItem;
    private JMenu readerInfoMenu;
    private JMenuItem softwareVersionItem;
    private JMenuItem basebandVersionItem;
    private JMenuItem serialNumberItem;
    private JMenuItem rfidTempItem;
    private JMenuItem readerTempItem;
    private JMenuItem readerPowerItem;
    private JMenu languageMenu;
    private JMenuItem chineseItem;
    private JMenuItem englishItem;
    private JButton readEpcButton;
    private JButton readTidButton;
    private JButton readButton;
    private JButton stopButton;
    private JButton writeEpcButton;
    private JButton writeUserDataButton;
    private JButton writeButton;
    private JButton setColumnButton;
    private JButton clearRowsButton;
    private JButton restartButton;
    private JButton closeConnButton;
    private JScrollPane tableScroll;
    private JTable dataTable;
    private JPanel controlPanel;
    private JCheckBox ant1Box;
    private JCheckBox ant2Box;
    private JCheckBox ant3Box;
    private JCheckBox ant4Box;
    private JCheckBox ant5Box;
    private JCheckBox ant6Box;
    private JCheckBox ant7Box;
    private JCheckBox ant8Box;
    private JCheckBox ant9Box;
    private JCheckBox ant10Box;
    private JCheckBox ant11Box;
    private JCheckBox ant12Box;
    private JCheckBox ant13Box;
    private JCheckBox ant14Box;
    private JCheckBox ant15Box;
    private JCheckBox ant16Box;
    private JCheckBox ant17Box;
    private JCheckBox ant18Box;
    private JCheckBox ant19Box;
    private JCheckBox ant20Box;
    private JCheckBox ant21Box;
    private JCheckBox ant22Box;
    private JCheckBox ant23Box;
    private JCheckBox ant24Box;
    private JButton selectAllButton;
    private JButton deselectAllButton;
    private JPanel readModePanel;
    private JRadioButton loopRadio;
    private JRadioButton singleRadio;
    private JPanel tagTypePanel;
    private JRadioButton epcRadio;
    private JRadioButton radio6B;
    private JRadioButton radioGB;
    private JPanel timePanel;
    private JLabel tagCountLabel;
    private JLabel readCountLabel;
    private JLabel speedLabel;
    private JLabel timeLabel;
    private JLabel tagCountValue;
    private JLabel readCountValue;
    private JLabel speedValue;
    private JLabel timeValue;
    private JLabel connectedLabel;
    private JLabel connectedValue;
    private JScrollPane logScroll;
    private JTextArea logArea;
    private JButton exportButton;

    /**
     * Counts every accepted tag event, repeats included. OutPutTags increments it under the
     * epcIndex lock, and refreshStats turns its growth into the speed figure. startReadAfterSetup
     * and clearTable set it back to zero.
     */
    private long tagTotal = 0;
}
