/*
 * Builds a fixed-layout dialog with a TID field above two tabs: one writes hex data from a start
 * address, the other locks an area or reads its lock state. The constructor runs initComponents
 * with built-in texts, then replaces borders, title and labels with bundle texts and seeds the TID
 * field. Each button handler joins antFlags and the current field texts with pipes, passes the
 * string to the matching RFID_Option call and shows the returned text in a message box. Requests
 * use whatever the TID field holds at click time, so an edited TID overrides the one passed in.
 */
package SyleRia.tag;

import com.melvanix.RFID_Option;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

import SyleRia.MainFrame;

/**
 * Dialog for writing, locking and querying the lock state of one tag, chosen by TID, through the
 * antennas given by antFlags. Every reader call goes through MainFrame.readerConnection.
 */
public class TagOptionDialog extends JDialog {
	/**
	 * This is read from MainFrame.bundle at construction. Every key used by the constructor and
	 * the handlers must exist in it, or getString throws.
	 */
	ResourceBundle messages=MainFrame.bundle;
	/**
	 * This default and the antFlags default are replaced by the constructor arguments before any
	 * handler can run.
	 */
	String tid ="";
	int antFlags = -1;
	
	/**
	 * initComponents must run first, because the lines after it call methods on the components it
	 * creates. The setSize call below then replaces the size that pack chose.
	 */
	public TagOptionDialog(String tid, int antFlags) {
		this.tid = tid;
		this.antFlags = antFlags;
		initComponents();
		//根据语言环境设置标题名称
		paramPanel.setBorder(BorderFactory.createTitledBorder(messages.getString("Matching_parameters")+":"));
		// The border set just above replaces the Param Setting title from initComponents; the
		// write and lock panels get the same treatment below.
		setTitle(messages.getString("Tag_Option6B"));
		setSize(570, 325);
		
		//标签匹配参数
		tidField.setText(tid);
		
		//标签写设置
		writePanel.setBorder(BorderFactory.createTitledBorder(messages.getString("Tag_write")+":"));
		// The (Hex) suffix marks the start address and the data as hex text; the handlers pass
		// them on unchanged apart from trimming.
		startAddrLabel.setText(messages.getString("Start_Add")+"(Hex):");
		writeDataLabel.setText(messages.getString("Write_Data") + "(Hex):");
		//标签锁设置
		lockPanel.setBorder(BorderFactory.createTitledBorder(messages.getString("Tag_lock")+":"));
		// Only borders, the title and labels are localized here; button captions and tab titles
		// keep the texts from initComponents.
		lockAddrLabel.setText(messages.getString("Lock_Add")+":");
		
	}
	
	/**
	 * 写标签
	 */
	private void writeTag(ActionEvent e) {
		// 连接信息
		String param = "";
		// 公共参数
		param = param + String.valueOf(antFlags) + "|";
		// 标签筛选
		param = param + tidField.getText().trim() + "|";
		// 起始地址
		param = param + startAddrField.getText().trim() + "|";
		// 写入数据
		param = param + dataArea.getText().trim();
		
		// The request string is "antFlags|tid|startAddr|data", with each text trimmed. For
		// example, antenna 1, TID AB12, start 00 and data 1122 give "1|AB12|00|1122". Empty fields
		// still keep their separator, as in "1||00|".
		try {
			// The text returned by Write6B is shown as is. An exception prints its trace and is
			// shown as an error.
			JOptionPane.showMessageDialog(null,
					RFID_Option.Write6B(MainFrame.readerConnection, param),
					messages.getString("Message"),
					JOptionPane.PLAIN_MESSAGE);
		} catch (HeadlessException e1) {
			// HeadlessException is an Exception too, so it has to be caught before the general
			// clause. Without a display, showing an error box would throw again, so only the trace
			// is printed.
			e1.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
			// The error box shows the exception's toString, which is its class name followed by
			// its message if there is one.
			JOptionPane.showMessageDialog(null, e1.toString(), messages.getString("Error"), JOptionPane.ERROR_MESSAGE);
		}
	}
	
	/**
	 * 锁标签
	 */
	private void lockTag(ActionEvent e) {
		// 连接信息
		String param = "";
		// 公共参数
		param = param + String.valueOf(antFlags) + "|";
		// 标签筛选
		param = param + tidField.getText().trim() + "|";
		// 锁区域
		param = param + lockAddrField.getText().trim();
		
		// This uses the same layout without a start address: "antFlags|tid|lockArea", e.g.
		// "1|AB12|02". The result text of Lock6B is shown as the message.
		try {
			// Display and exception handling match writeTag; only the reader call and the request
			// differ.
			JOptionPane.showMessageDialog(null,
					RFID_Option.Lock6B(MainFrame.readerConnection, param),
					messages.getString("Message"),
					JOptionPane.PLAIN_MESSAGE);
		} catch (HeadlessException e1) {
			e1.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
			JOptionPane.showMessageDialog(null, e1.toString(), messages.getString("Error"), JOptionPane.ERROR_MESSAGE);
		}
	}
	/**
	 * 获取锁状态
	 */
	
	private void getLockStatus(ActionEvent e) {
		// 连接信息
		String param = "";
		// 公共参数
		param = param + String.valueOf(antFlags) + "|";
		// 标签筛选
		param = param + tidField.getText().trim() + "|";
		// 锁区域
		param = param + lockAddrField.getText().trim();
		
		// This builds exactly the same request as lockTag, so the query uses the lock area typed
		// for locking; only the call, GetLock6B, differs.
		try {
			JOptionPane.showMessageDialog(null,
					RFID_Option.GetLock6B(MainFrame.readerConnection, param),
					messages.getString("Message"),
					JOptionPane.PLAIN_MESSAGE);
		} catch (HeadlessException e1) {
			e1.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
			JOptionPane.showMessageDialog(null, e1.toString(), messages.getString("Error"), JOptionPane.ERROR_MESSAGE);
		}
	}
	

	/**
	 * These fields are all created in initComponents before the constructor touches them.
	 */
	private JPanel paramPanel;
	private JLabel tidLabel;
	private JFormattedTextField tidField;
	private JTabbedPane tabbedPane;
	private JPanel writeTab;
	private JPanel writePanel;
	private JFormattedTextField startAddrField;
	private JLabel startAddrLabel;
	private JLabel writeDataLabel;
	private JScrollPane dataScroll;
	private JTextArea dataArea;
	private JButton writeButton;
	private JPanel lockTab;
	private JPanel lockPanel;
	private JLabel lockAddrLabel;
	private JButton lockButton;
	private JButton getStatusButton;
	private JFormattedTextField lockAddrField;

	/**
	 * Every container here uses a null layout with absolute bounds. With no layout manager to
	 * compute a preferred size, each container gets one computed from its children's bounds, so
	 * that pack and the tabbed pane can size it.
	 */
	private void initComponents() {
		// 初始化组件
		paramPanel = new JPanel();
		tidLabel = new JLabel();
		tidField = new JFormattedTextField();
		tabbedPane = new JTabbedPane();
		writeTab = new JPanel();
		writePanel = new JPanel();
		startAddrField = new JFormattedTextField();
		startAddrLabel = new JLabel();
		writeDataLabel = new JLabel();
		dataScroll = new JScrollPane();
		dataArea = new JTextArea();
		writeButton = new JButton();
		lockTab = new JPanel();
		lockPanel = new JPanel();
		lockAddrLabel = new JLabel();
		lockButton = new JButton();
		getStatusButton = new JButton();
		lockAddrField = new JFormattedTextField();


		// ======== this ========
		Container contentPane = getContentPane();
		contentPane.setLayout(null);

		// ======== paramPanel ========
		paramPanel.setBorder(new TitledBorder("Param Setting"));
		paramPanel.setLayout(null);

		// ---- tidLabel ----
		tidLabel.setText("TID:");
		paramPanel.add(tidLabel);
		tidLabel.setBounds(45, 30, 70, 22);
		paramPanel.add(tidField);
		tidField.setBounds(150, 30, 215, 20);

		{ // compute preferred size
			// The preferred size is the furthest right and bottom edge of any child plus the right
			// and bottom insets; left and top are already part of the child coordinates. Here
			// tidField gives 150+215=365 in width and tidLabel gives 30+22=52 in height, so the
			// panel asks for 365 plus insets.right by 52 plus insets.bottom.
			Dimension preferredSize = new Dimension();
			for (int i = 0; i < paramPanel.getComponentCount(); i++) {
				Rectangle bounds = paramPanel.getComponent(i).getBounds();
				preferredSize.width = Math.max(bounds.x + bounds.width, preferredSize.width);
				preferredSize.height = Math.max(bounds.y + bounds.height, preferredSize.height);
			}
			Insets insets = paramPanel.getInsets();
			preferredSize.width += insets.right;
			preferredSize.height += insets.bottom;
			paramPanel.setMinimumSize(preferredSize);
			paramPanel.setPreferredSize(preferredSize);
		}
		contentPane.add(paramPanel);
		// setBounds then fixes the panel's actual size at 530 by 95 in the content pane.
		paramPanel.setBounds(5, 10, 530, 95);

		// ======== writeTab ========
		{
			writeTab.setLayout(null);

			// ======== writePanel ========
			{
				writePanel.setBorder(new TitledBorder("Write Tag"));
				writePanel.setLayout(null);

				// ---- startAddrField ----
				startAddrField.setText("00");
				writePanel.add(startAddrField);
				startAddrField.setBounds(110, 40, 55, 20);

				// ---- startAddrLabel ----
				startAddrLabel.setText("\u8d77\u59cb\u5730\u5740\uff1a");
				writePanel.add(startAddrLabel);
				startAddrLabel.setBounds(15, 40, 90, 22);

				// ---- writeDataLabel ----
				writeDataLabel.setText("\u5199\u5165\u6570\u636e:");
				writePanel.add(writeDataLabel);
				writeDataLabel.setBounds(190, 40, 95, 22);

				// ======== dataScroll ========
				{

					// ---- dataArea ----
					dataArea.setLineWrap(true);
					dataScroll.setViewportView(dataArea);
				}
				writePanel.add(dataScroll);
				dataScroll.setBounds(290, 25, 210, 50);

				// ---- writeButton ----
				writeButton.setText("\u786e\u5b9a");
				// writeTag reads the TID, start address and data fields at the moment of the
				// click.
				writeButton.addActionListener(e -> writeTag(e));

				writePanel.add(writeButton);
				writeButton.setBounds(420, 80, 80, 30);

				{ // compute preferred size
					// The same edge calculation applies here: dataScroll and writeButton both end
					// at x 500, and writeButton ends at y 80+30=110, giving 500 by 110 before
					// insets.
					Dimension preferredSize = new Dimension();
					for (int i = 0; i < writePanel.getComponentCount(); i++) {
						Rectangle bounds = writePanel.getComponent(i).getBounds();
						preferredSize.width = Math.max(bounds.x + bounds.width, preferredSize.width);
						preferredSize.height = Math.max(bounds.y + bounds.height, preferredSize.height);
					}
					Insets insets = writePanel.getInsets();
					preferredSize.width += insets.right;
					preferredSize.height += insets.bottom;
					writePanel.setMinimumSize(preferredSize);
					writePanel.setPreferredSize(preferredSize);
				}
			}
			writeTab.add(writePanel);
			// Inside the tab the panel is fixed at 530 by 125, which leaves room below the button
			// that ends at y 110.
			writePanel.setBounds(5, 5, 530, 125);

			{ // compute preferred size
				Dimension preferredSize = new Dimension();
				for (int i = 0; i < writeTab.getComponentCount(); i++) {
					Rectangle bounds = writeTab.getComponent(i).getBounds();
					preferredSize.width = Math.max(bounds.x + bounds.width, preferredSize.width);
					preferredSize.height = Math.max(bounds.y + bounds.height, preferredSize.height);
				}
				Insets insets = writeTab.getInsets();
				preferredSize.width += insets.right;
				preferredSize.height += insets.bottom;
				writeTab.setMinimumSize(preferredSize);
				writeTab.setPreferredSize(preferredSize);
			}
		}
		tabbedPane.addTab("Write", writeTab);

		// ======== lockTab ========
		{
			lockTab.setLayout(null);

			// ======== lockPanel ========
			{
				lockPanel.setBorder(new TitledBorder("Lock Tag"));
				lockPanel.setLayout(null);

				// ---- lockAddrLabel ----
				lockAddrLabel.setText("\u9501\u533a\u57df\uff1a");
				lockPanel.add(lockAddrLabel);
				lockAddrLabel.setBounds(20, 55, 100, 22);

				// ---- lockButton ----
				lockButton.setText("\u786e\u5b9a");
				// lockTag and getLockStatus both read lockAddrField, so a single lock area serves
				// both buttons.
				lockButton.addActionListener(e -> lockTag(e));

				lockPanel.add(lockButton);
				lockButton.setBounds(230, 50, 70, 30);

				// ---- getStatusButton ----
				getStatusButton.setText("\u83b7\u53d6\u72b6\u6001");
				getStatusButton.addActionListener(e -> getLockStatus(e));

				lockPanel.add(getStatusButton);
				getStatusButton.setBounds(340, 50, 130, 30);
				lockPanel.add(lockAddrField);
				lockAddrField.setBounds(100, 55, 70, 20);

				{ // compute preferred size
					// The width comes from getStatusButton at 340+130=470, and the height from
					// both buttons at 50+30=80, before insets.
					Dimension preferredSize = new Dimension();
					for (int i = 0; i < lockPanel.getComponentCount(); i++) {
						Rectangle bounds = lockPanel.getComponent(i).getBounds();
						preferredSize.width = Math.max(bounds.x + bounds.width, preferredSize.width);
						preferredSize.height = Math.max(bounds.y + bounds.height, preferredSize.height);
					}
					Insets insets = lockPanel.getInsets();
					preferredSize.width += insets.right;
					preferredSize.height += insets.bottom;
					lockPanel.setMinimumSize(preferredSize);
					lockPanel.setPreferredSize(preferredSize);
				}
			}
			lockTab.add(lockPanel);
			lockPanel.setBounds(5, 5, 530, 125);

			{ // compute preferred size
				Dimension preferredSize = new Dimension();
				for (int i = 0; i < lockTab.getComponentCount(); i++) {
					Rectangle bounds = lockTab.getComponent(i).getBounds();
					preferredSize.width = Math.max(bounds.x + bounds.width, preferredSize.width);
					preferredSize.height = Math.max(bounds.y + bounds.height, preferredSize.height);
				}
				Insets insets = lockTab.getInsets();
				preferredSize.width += insets.right;
				preferredSize.height += insets.bottom;
				lockTab.setMinimumSize(preferredSize);
				lockTab.setPreferredSize(preferredSize);
			}
		}
		tabbedPane.addTab("Lock", lockTab);
		contentPane.add(tabbedPane);
		// The tabs start at y 110, just below paramPanel, which ends at 10+95=105.
		tabbedPane.setBounds(0, 110, 545, 170);

		{ // compute preferred size
			// For the content pane the furthest edges are tabbedPane's 0+545=545 and 110+170=280,
			// which exceed paramPanel's 535 and 105. So pack targets 545 by 280 plus insets,
			// before the constructor resizes the dialog to 570 by 325.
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
		pack();
		// No owner is passed to the superclass constructor, so the owner is Swing's hidden shared
		// frame, which is never showing, and the dialog is centered on the screen.
		setLocationRelativeTo(getOwner());
	}
}
