/*
 * Table cell renderer that right-aligns every cell and shows numbers as plain integers or with at
 * most two decimals. It falls back to toString for values that are not numbers, and to blank text
 * for null.
 */
package supportclasses;

import java.awt.Component;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * smart: 2.00 -> 2 , 2.10 -> 2.1, 2.229 -> 2.23
 */
public class SmartIntDoubleNumberRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = -6245877413750979417L;
	private final DecimalFormat decimalFormat;
	private final double integerEpsilon;

	public SmartIntDoubleNumberRenderer() {
		this(Locale.US, 1e-9);
	}

	public SmartIntDoubleNumberRenderer(Locale locale, double integerEpsilon) {
		// Negative tolerances are clamped to zero, and a zero tolerance makes the integer test
		// below never pass.
		this.integerEpsilon = Math.max(0.0, integerEpsilon);

		DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(locale);
		// Massimo 2 decimali, niente zeri inutili
		decimalFormat = new DecimalFormat("0.##", symbols);
		decimalFormat.setGroupingUsed(false);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		JLabel c = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		// Allinea a destra i numeri (opzionale)
		setHorizontalAlignment(SwingConstants.RIGHT);

		if (value == null) {
			setText("");
			return c;
		}

		if (value instanceof Number) {
			double d = ((Number) value).doubleValue();
			// NaN and infinities skip rounding and print through String.valueOf.
			if (Double.isNaN(d) || Double.isInfinite(d)) {
				setText(String.valueOf(value));
				return c;
			}
			// A value within the tolerance of its rounded value prints through Math.round, so
			// 2.0000000001 with the default 1e-9 shows 2. Any other value goes through the format,
			// so 2.229 shows 2.23.
			if (Math.abs(d - Math.round(d)) < integerEpsilon) {
				setText(String.valueOf(Math.round(d)));
			} else {
				setText(decimalFormat.format(d));
			}
		} else {
			setText(value.toString());
		}

		return c;
	}
}
