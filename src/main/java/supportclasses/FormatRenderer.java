package supportclasses;

import functions.DataConverter;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renderer delle celle di tabella che mostra il valore formattato con un Format.
 * Se il Format non accetta il valore viene mostrato il valore cosi' com'e'.
 */
public class FormatRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 2470883716294573308L;

	private final Format formatter;

	public FormatRenderer(Format formatter) {
		this.formatter = formatter;
	}

	@Override
	public void setValue(Object value) {
		try {
			if (value != null)
				value = formatter.format(value);
		} catch (IllegalArgumentException e) {
			// valore non formattabile: resta quello originale
		}
		super.setValue(value);
	}

	/**
	 * renderer per le colonne long che contengono una data in millisecondi:
	 * dd/mm/yyyy hh:mm, come DataConverter (data vuota: gg/mm/aaaa hh:mm)
	 */
	public static FormatRenderer getDateTimeRenderer() {
		return new FormatRenderer(new DateHourFormat());
	}

	/**
	 * Format che usa la conversione data/ora di DataConverter (solo visualizzazione)
	 */
	private static class DateHourFormat extends Format {

		private static final long serialVersionUID = -2107435823366215037L;

		@Override
		public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {
			return toAppendTo.append(DataConverter.convertDateHourFromLong(((Number) obj).longValue()));
		}

		@Override
		public Object parseObject(String source, ParsePosition pos) {
			return null;
		}
	}
}
