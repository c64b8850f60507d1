package supportclasses;

import java.text.NumberFormat;

import javax.swing.SwingConstants;

/**
 * Renderer delle celle numeriche: valore formattato e allineato a destra.
 */
public class NumberRenderer extends FormatRenderer {

	private static final long serialVersionUID = -5815360237383475310L;

	public NumberRenderer(NumberFormat formatter) {
		super(formatter);
		setHorizontalAlignment(SwingConstants.RIGHT);
	}

	// importi con il simbolo di valuta della lingua di sistema
	public static NumberRenderer getCurrencyRenderer() {
		return new NumberRenderer(NumberFormat.getCurrencyInstance());
	}

	public static NumberRenderer getIntegerRenderer() {
		return new NumberRenderer(NumberFormat.getIntegerInstance());
	}

	// percentuali (0.22 -> 22%) con almeno fractionDigits decimali, come i campi Percent
	public static NumberRenderer getPercentRenderer(int fractionDigits) {
		NumberFormat percentFormat = NumberFormat.getPercentInstance();
		percentFormat.setMinimumFractionDigits(fractionDigits);
		return new NumberRenderer(percentFormat);
	}
}
