package db;

import dbstructure.GenericObjectDB;

import java.util.Random;

import renmera.Product;

public class ProductDB extends GenericObjectDB<Product> {

	private static Random random = new Random();

	public ProductDB() {
		super(new Product());
	}

	/**
	 * Genera un codice EAN-13 a uso interno (prefisso 2) con la cifra di controllo,
	 * che nessun prodotto del database possiede ancora. Chiamato per riflessione da AddGenericObjectControlWindow.
	 */
	public String generateUniqueEAN13() {
		String code;
		do {
			StringBuilder digits = new StringBuilder("2");
			while (digits.length() < 12) digits.append(random.nextInt(10));
			code = digits.toString()+ean13CheckDigit(digits.toString());
		} while (!searchExactMultipleValue(getPrototypeObject(), new String[] {"Barcode1"}, new String[] {code}).isEmpty());
		return code;
	}

	/** Cifra di controllo EAN-13: pesi 1 e 3 alternati sulle prime 12 cifre */
	private static int ean13CheckDigit(String twelveDigits) {
		int sum = 0;
		for (int i = 0; i < 12; i++) sum += (twelveDigits.charAt(i)-'0')*(i % 2 == 0 ? 1 : 3);
		return (10 - sum % 10) % 10;
	}
}
