package SyleRia;

import javax.swing.table.DefaultTableModel;

/**
 * The result table's model. Its cells are not editable, so the count columns only change through
 * OutPutTags and always hold integers.
 */
class ResultTableModel extends DefaultTableModel {

	ResultTableModel( MainFrame owner, Object[][] data, String[] header ) 
	{
		super( data, header );
	}

	@Override
	public boolean isCellEditable( int row, int column ) {
		return false;
	}

}
