/*
 * Shows an on-screen keyboard window whose keys build up a string in its own text field and, on
 * enter, hand that string to the text component given to the constructor. The constructor lays out
 * the keys in a 20-column MigLayout grid in two passes. The first pass has capitals, one set of
 * symbols and the digits 1 to 9; the second has lower-case letters, other symbols and 0; a
 * space-bar row follows. Every key reports to the single actionPerformed, which tells the
 * backspace, enter and space keys apart by reference and appends the caption of any other key.
 * Enter parses the buffer for integer or decimal formatted fields and sets plain text otherwise,
 * and it leaves the window open when parsing fails or the target cannot take input.
 */
package evbenor;

import evbenor.sensiblecomponents.SensibleDoubleFormattedTextField;
import evbenor.sensiblecomponents.SensibleIntegerFormattedTextField;
import evbenor.sensiblecomponents.SensiblePercentRenderEditor;
import evbenor.sensiblecomponents.SensibleTextField;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.text.JTextComponent;

import net.miginfocom.swing.MigLayout;

import run.SystemMemory;

import supportclasses.NabirioDialog;

/**
 * A Pad Frame to write into text component.
 */
public class Pad extends TooltipedWindow implements ActionListener {
	private static final long serialVersionUID = 863325211373094351L;
	/**
	 * Kept as fields because actionPerformed compares the event source against them by reference;
	 * none of these three keys types its own caption.
	 */
	JButton backspaceButton, enterButton, barspace;
	
	/**
	 * Buffer shown at the top of the pad; keys edit only this field, and its content reaches the
	 * target only when enter succeeds.
	 */
	private SensibleTextField text;
	/**
	 * Target that receives the typed text; when it is null, enter does nothing and the pad stays
	 * open.
	 */
	JTextComponent component;
	
	/**
	 * Preferred size shared by every ordinary key; backspace and enter use larger sizes so they
	 * line up with two columns and two or three rows of these keys.
	 */
	private Dimension d = new Dimension(50, 40);

	public Pad(JTextComponent comp) {
		// Set up the standard Frame items
		super("keyboardwindow", SystemMemory.getUserCommonLangMod());
		// The title comes from the same language-module key that is passed to the superclass.
		setTitle(SystemMemory.getUserCommonLangMod().getString("keyboardwindow"));
		component = comp;
		// One bold 23-point font is shared by the captioned keys, including the space bar.
		Font font = new Font("sansserif", Font.BOLD, 23);
		setIconImage(SystemMemory.imgSet.getImage("keyboard.png"));
		NormalPanel panel = new NormalPanel();
		// Each row holds 20 cells and ends either at an explicit wrap constraint or automatically
		// once 20 cells are filled, so the spans below have to add up for the keys to line up.
		panel.setLayout(new MigLayout("wrap 20"));
		JLabel space = new JLabel();
		// Empty labels on both sides act as spacers so the buffer field sits toward the middle of
		// the top row.
		panel.add(space,"span 4");
		
		text = new SensibleTextField("", "", this);
		text.setColumns(23);
		panel.add(text,"span 6");
		
		JLabel space2 = new JLabel();
		panel.add(space2,"wrap");
		
		// Two passes build the keyboard: i equal to 0 gives the capital letters with the first set
		// of symbols and digits, and i equal to 1 gives the lower-case letters and the rest; each
		// pass emits three rows.
		for (int i = 0; i < 2; i++) {
			// Create each button, using dimensions and a caption
			String q = "q";
			JButton butq = null;
			// Every letter key below follows this pattern: capital in the first pass, lower case
			// in the second, then the shared size, font and listener.
			if (i == 0)
				butq = new JButton(q.toUpperCase());
			else
				butq = new JButton(q);
			butq.setPreferredSize(d);
			butq.setFont(font);
			butq.addActionListener(this);
			panel.add(butq);
			
			String w = "w";
			JButton butw = null;
			if (i == 0)
				butw = new JButton(w.toUpperCase());
			else
				butw = new JButton(w);
			butw.setPreferredSize(d);
			butw.setFont(font);
			butw.addActionListener(this);
			panel.add(butw);
			
			String e = "e";
			JButton bte = null;
			if (i == 0)
				bte = new JButton(e.toUpperCase());
			else
				bte = new JButton(e);
			bte.setPreferredSize(d);
			bte.setFont(font);
			bte.addActionListener(this);
			panel.add(bte);
			
			String r = "r";
			JButton btr = null;
			if (i == 0)
				btr = new JButton(r.toUpperCase());
			else
				btr = new JButton(r);
			btr.setPreferredSize(d);
			btr.setFont(font);
			btr.addActionListener(this);
			panel.add(btr);
			
			String t = "t";
			JButton btt = null;
			if (i == 0)
				btt = new JButton(t.toUpperCase());
			else
				btt = new JButton(t);
			btt.setPreferredSize(d);
			btt.setFont(font);
			btt.addActionListener(this);
			panel.add(btt);
			
			String y = "y";
			JButton bty = null;
			if (i == 0)
				bty = new JButton(y.toUpperCase());
			else
				bty = new JButton(y);
			bty.setPreferredSize(d);
			bty.setFont(font);
			bty.addActionListener(this);
			panel.add(bty);
			
			String u = "u";
			JButton btu = null;
			if (i == 0)
				btu = new JButton(u.toUpperCase());
			else
				btu = new JButton(u);
			btu.setPreferredSize(d);
			btu.setFont(font);
			btu.addActionListener(this);
			panel.add(btu);
			
			String ii = "i";
			JButton bti = null;
			if (i == 0)
				bti = new JButton(ii.toUpperCase());
			else
				bti = new JButton(ii);
			bti.setPreferredSize(d);
			bti.setFont(font);
			bti.addActionListener(this);
			panel.add(bti);
			
			String o = "o";
			JButton bto = null;
			if (i == 0)
				bto = new JButton(o.toUpperCase());
			else
				bto = new JButton(o);
			bto.setPreferredSize(d);
			bto.setFont(font);
			bto.addActionListener(this);
			panel.add(bto);
			
			String p = "p";
			JButton btp = null;
			if (i == 0)
				btp = new JButton(p.toUpperCase());
			else
				btp = new JButton(p);
			btp.setPreferredSize(d);
			btp.setFont(font);
			btp.addActionListener(this);
			panel.add(btp);
			
			// Tail of the q row in the first pass: five symbol keys, a two-by-two backspace and
			// the digits 7 to 9, for 10 + 5 + 2 + 3 = 20 cells.
			if (i == 0) {
				JButton btpa = new JButton("[");
				btpa.addActionListener(this);
				btpa.setFont(font);
				btpa.setPreferredSize(d);
				panel.add(btpa);
				JButton btpc = new JButton("]");
				btpc.addActionListener(this);
				btpc.setFont(font);
				btpc.setPreferredSize(d);
				panel.add(btpc);
				
				JButton btpa2 = new JButton("\u00b7");
				btpa2.addActionListener(this);
				btpa2.setFont(font);
				btpa2.setPreferredSize(d);
				panel.add(btpa2);
				
				JButton btbksl = new JButton("\"");
				btbksl.setFont(font);
				btbksl.addActionListener(this);
				btbksl.setPreferredSize(d);
				panel.add(btbksl);
				
				JButton btbl = new JButton("\u20ac");
				btbl.setFont(font);
				btbl.addActionListener(this);
				btbl.setPreferredSize(d);
				panel.add(btbl);
				
				// Icon-only key, so actionPerformed recognises it by reference. Because it spans
				// two columns and two rows, it also takes two cells of the next row, which leaves
				// room for only 18 other cells in the first-pass a row.
				backspaceButton = new JButton(SystemMemory.imgSet.getImageIcon("backspace.png"));
				backspaceButton.setFont(font);
				backspaceButton.setPreferredSize(new Dimension(103, 80));
				backspaceButton.addActionListener(this);
				panel.add(backspaceButton,"span 2 2");

					
				// Digits 7 and 8 come from the loop; 9 is added on its own because it carries the
				// wrap that ends the row.
				for (int digit = 7; digit < 9; digit++) {
					JButton btnum = new JButton(digit + "");
					btnum.setFont(font);
					btnum.setPreferredSize(d);
					btnum.addActionListener(this);
					panel.add(btnum);
				}
				JButton btnum = new JButton("9");
				btnum.setFont(font);
				btnum.setPreferredSize(d);
				btnum.addActionListener(this);
				panel.add(btnum,"wrap");
			} else {
				// Tail of the q row in the second pass: four keys given by Unicode escapes, a
				// slash, the digit 0 and two punctuation keys, making 18 cells; the enter key from
				// the row above fills the other two.
				JButton b11 = new JButton("\u00f9");
				b11.addActionListener(this);
				b11.setPreferredSize(d);
				b11.setFont(font);
				panel.add(b11);
				
				JButton bt = new JButton("\u00e0");
				bt.addActionListener(this);
				bt.setFont(font);
				bt.setPreferredSize(d);
				panel.add(bt);
				
				JButton b1 = new JButton("\u00ec");
				b1.addActionListener(this);
				b1.setFont(font);
				b1.setPreferredSize(d);
				panel.add(b1);
				
				JButton btp2 = new JButton("\u00f2");
				btp2.addActionListener(this);
				btp2.setFont(font);
				btp2.setPreferredSize(d);
				panel.add(btp2);

				JButton btp1 = new JButton("/");
				btp1.addActionListener(this);
				btp1.setPreferredSize(d);
				btp1.setFont(font);
				panel.add(btp1);
				
				JButton btnum0 = new JButton("0");
				btnum0.setFont(font);
				btnum0.setPreferredSize(d);
				btnum0.addActionListener(this);
				panel.add(btnum0);
								
				JButton btpa = new JButton(",");
				btpa.addActionListener(this);
				btpa.setFont(font);
				btpa.setPreferredSize(d);
				panel.add(btpa);
				JButton btpc = new JButton(".");
				btpc.addActionListener(this);
				btpc.setFont(font);
				btpc.setPreferredSize(d);
				panel.add(btpc,"wrap");
			}

			
			
			String a = "a";
			JButton buta = null;
			// The a row starts with one extra key before the letter, backslash in the first pass
			// and percent in the second, so its letters sit one cell to the right of the q row.
			if (i == 0) {
				// The doubled backslash in the literal is a single backslash character.
				String ch = "\\";
				JButton btsl = new JButton(ch + "");
				btsl.setFont(font);
				btsl.setPreferredSize(d);
				btsl.addActionListener(this);
				panel.add(btsl);
				
				buta = new JButton(a.toUpperCase());
			} else {
				JButton btlinea = new JButton("%");
				btlinea.setFont(font);
				btlinea.setPreferredSize(d);
				btlinea.addActionListener(this);
				panel.add(btlinea);
				buta = new JButton(a);
			}
			buta.setPreferredSize(d);
			buta.setFont(font);
			buta.addActionListener(this);
			panel.add(buta);
			
			String ss = "s";
			JButton buts = null;
			if (i == 0)
				buts = new JButton(ss.toUpperCase());
			else
				buts = new JButton(ss);
			buts.setPreferredSize(d);
			buts.setFont(font);
			buts.addActionListener(this);
			panel.add(buts);
			
			String ds = "d";
			JButton btd = null;
			if (i == 0)
				btd = new JButton(ds.toUpperCase());
			else
				btd = new JButton(ds);
			btd.setPreferredSize(d);
			btd.setFont(font);
			btd.addActionListener(this);
			panel.add(btd);
			
			String f = "f";
			JButton btf = null;
			if (i == 0)
				btf = new JButton(f.toUpperCase());
			else
				btf = new JButton(f);
			btf.setFont(font);
			btf.setPreferredSize(d);
			btf.addActionListener(this);
			panel.add(btf);
			
			String g = "g";
			JButton btg = null;
			if (i == 0)
				btg = new JButton(g.toUpperCase());
			else
				btg = new JButton(g);
			btg.setPreferredSize(d);
			btg.setFont(font);
			btg.addActionListener(this);
			panel.add(btg);
			
			String h = "h";
			JButton bth = null;
			if (i == 0)
				bth = new JButton(h.toUpperCase());
			else
				bth = new JButton(h);
			bth.setPreferredSize(d);
			bth.setFont(font);
			bth.addActionListener(this);
			panel.add(bth);
			
			String j = "j";
			JButton btj = null;
			if (i == 0)
				btj = new JButton(j.toUpperCase());
			else
				btj = new JButton(j);
			btj.setPreferredSize(d);
			btj.setFont(font);
			btj.addActionListener(this);
			panel.add(btj);
			
			String k = "k";
			JButton btk = null;
			if (i == 0)
				btk = new JButton(k.toUpperCase());
			else
				btk = new JButton(k);
			btk.setPreferredSize(d);
			btk.setFont(font);
			btk.addActionListener(this);
			panel.add(btk);
			
			String l = "l";
			JButton btl = null;
			if (i == 0)
				btl = new JButton(l.toUpperCase());
			else
				btl = new JButton(l);
			btl.setPreferredSize(d);
			btl.setFont(font);
			btl.addActionListener(this);
			panel.add(btl);

			// Tail of the a row in the first pass: braces, parentheses, dollar and the digits 4 to
			// 6, the last of which carries the wrap.
			if (i == 0) {
				JButton btpa = new JButton("{");
				btpa.addActionListener(this);
				btpa.setFont(font);
				btpa.setPreferredSize(d);
				panel.add(btpa);
				JButton btpc = new JButton("}");
				btpc.addActionListener(this);
				btpc.setFont(font);
				btpc.setPreferredSize(d);
				panel.add(btpc);
				
				JButton btparentesia = new JButton("(");
				btparentesia.setFont(font);
				btparentesia.setPreferredSize(d);
				btparentesia.addActionListener(this);
				panel.add(btparentesia);
				
				JButton btparentesic = new JButton(")");
				btparentesic.setFont(font);
				btparentesic.setPreferredSize(d);
				btparentesic.addActionListener(this);
				panel.add(btparentesic);
				
				JButton but = new JButton("$");
				but.setPreferredSize(d);
				but.setFont(font);
				but.addActionListener(this);
				panel.add(but);
				for (int digit = 4; digit < 7; digit++) {
					JButton btnum = new JButton(digit + "");
					btnum.setFont(font);
					btnum.setPreferredSize(d);
					btnum.addActionListener(this);
					if (digit < 6)
						panel.add(btnum);
					else
						panel.add(btnum,"wrap");
				}
			} else {
				// Tail of the a row in the second pass, ending with an explicit wrap after the
				// minus key.
				JButton btpa = new JButton(";");
				btpa.addActionListener(this);
				btpa.setFont(font);
				btpa.setPreferredSize(d);
				panel.add(btpa);
				JButton btpc = new JButton(":");
				btpc.addActionListener(this);
				btpc.setFont(font);
				btpc.setPreferredSize(d);
				panel.add(btpc);
				JButton btp1 = new JButton("_");
				btp1.addActionListener(this);
				btp1.setFont(font);
				btp1.setPreferredSize(d);
				panel.add(btp1);
				
				JButton but = new JButton("#");
				but.setPreferredSize(d);
				but.setFont(font);
				but.addActionListener(this);
				panel.add(but);
				
				JButton btp2 = new JButton("-");
				btp2.addActionListener(this);
				btp2.setFont(font);
				btp2.setPreferredSize(d);
				panel.add(btp2,"wrap");
			}
			String z = "z";
			JButton butz = null;
			if (i == 0) {
				// An empty label fills the first cell, so the z row is indented one cell more than
				// the a row.
				JLabel lb = new JLabel();
				panel.add(lb);
				
				char ch = 32 + 7; // apostrophe
				JButton btsapice = new JButton(ch + "");
				btsapice.setFont(font);
				btsapice.setPreferredSize(d);
				btsapice.addActionListener(this);
				panel.add(btsapice);
				
				butz = new JButton(z.toUpperCase());
			} else {
				JLabel lb = new JLabel();
				panel.add(lb);
				
				char ch = 32 + 1; // exclamation mark
				JButton but = new JButton(ch + "");
				but.setPreferredSize(d);
				but.setFont(font);
				but.addActionListener(this);
				panel.add(but);
				
				butz = new JButton(z);
			}
			butz.setPreferredSize(d);
			butz.setFont(font);
			butz.addActionListener(this);
			panel.add(butz);
			
			
			String x = "x";
			JButton butx = null;
			if (i == 0)
				butx = new JButton(x.toUpperCase());
			else
				butx = new JButton(x);
			butx.setPreferredSize(d);
			butx.setFont(font);
			butx.addActionListener(this);
			panel.add(butx);
			
			String c = "c";
			JButton btc = null;
			if (i == 0)
				btc = new JButton(c.toUpperCase());
			else
				btc = new JButton(c);
			btc.setPreferredSize(d);
			btc.setFont(font);
			btc.addActionListener(this);
			panel.add(btc);
			
			String v = "v";
			JButton btv = null;
			if (i == 0)
				btv = new JButton(v.toUpperCase());
			else
				btv = new JButton(v);
			btv.setPreferredSize(d);
			btv.setFont(font);
			btv.addActionListener(this);
			panel.add(btv);
			
			String b = "b";
			JButton btb = null;
			if (i == 0)
				btb = new JButton(b.toUpperCase());
			else
				btb = new JButton(b);
			btb.setPreferredSize(d);
			btb.setFont(font);
			btb.addActionListener(this);
			panel.add(btb);
			
			String n = "n";
			JButton btn = null;
			if (i == 0)
				btn = new JButton(n.toUpperCase());
			else
				btn = new JButton(n);
			btn.setPreferredSize(d);
			btn.setFont(font);
			btn.addActionListener(this);
			panel.add(btn);
			
			String m = "m";
			JButton btm = null;
			if (i == 0)
				btm = new JButton(m.toUpperCase());
			else
				btm = new JButton(m);
			btm.setPreferredSize(d);
			btm.setFont(font);
			btm.addActionListener(this);
			panel.add(btm);
						
			// Tail of the z row in the first pass: six symbol keys, the enter key and the digits 1
			// to 3, for 9 + 6 + 2 + 3 = 20 cells.
			if (i == 0) {
				JButton bt = new JButton("@");
				bt.addActionListener(this);
				bt.setFont(font);
				bt.setPreferredSize(d);
				panel.add(bt);
				
				JButton btpa = new JButton("<");
				btpa.addActionListener(this);
				btpa.setFont(font);
				btpa.setPreferredSize(d);
				panel.add(btpa);
				JButton btpc = new JButton(">");
				btpc.addActionListener(this);
				btpc.setFont(font);
				btpc.setPreferredSize(d);
				panel.add(btpc);
				
				JButton btpc2 = new JButton("\u00e8");
				btpc2.addActionListener(this);
				btpc2.setFont(font);
				btpc2.setPreferredSize(d);
				panel.add(btpc2);
				
				JButton but = new JButton("+");
				but.setPreferredSize(d);
				but.setFont(font);
				but.addActionListener(this);
				panel.add(but);
				
				JButton btstar = new JButton("*");
				btstar.setFont(font);
				btstar.setPreferredSize(d);
				btstar.addActionListener(this);
				panel.add(btstar);
				
				// Icon-only like backspace and with no font set; spanning two columns and three
				// rows, it also occupies two cells in each of the next two rows.
				enterButton = new JButton(SystemMemory.imgSet.getImageIcon("entericon.png"));
				enterButton.addActionListener(this);
				enterButton.setPreferredSize(new Dimension(103, 120));
				panel.add(enterButton,"span 2 3");

				// No wrap constraint is needed here: the digit 3 fills the 20th cell and the grid
				// wraps on its own.
				for (int digit = 1; digit < 4; digit++) {
					JButton btnum = new JButton(digit + "");
					btnum.setFont(font);
					btnum.setPreferredSize(d);
					btnum.addActionListener(this);
					panel.add(btnum);
				}
			} else {
				// The z row of the second pass ends after three symbol keys with an explicit wrap,
				// leaving the rest of that row empty.
				JButton btqst = new JButton("?");
				btqst.setFont(font);
				btqst.setPreferredSize(d);
				btqst.addActionListener(this);
				panel.add(btqst);

				JButton btapice = new JButton("^");
				btapice.setFont(font);
				btapice.setPreferredSize(d);
				btapice.addActionListener(this);
				panel.add(btapice);

				JButton bteq = new JButton("=");
				bteq.setFont(font);
				bteq.setPreferredSize(d);
				bteq.addActionListener(this);
				panel.add(bteq,"wrap");
			}
		}
		
		JLabel s = new JLabel();
		panel.add(s,"span 4");
		
		// The blanks around the caption widen the button; the caption itself is never typed,
		// because actionPerformed appends a single space for this key instead.
		barspace = new JButton("          « spazio »           ");
		barspace.addActionListener(this);
		barspace.setFont(font);
		panel.add(barspace,"span 6");
		
		JLabel s2 = new JLabel();
		panel.add(s2,"wrap");
		setContentPane(panel);
		pack(); // Layout panel according to size of widgets
		setLocationRelativeTo(null); // Center window on screen
	}

	/**
	 * Handles every key of the pad: ordinary keys append their caption, space appends one blank,
	 * backspace drops the last character, and enter passes the buffer to the target. Backspace on
	 * an empty buffer, or enter with no target, falls through every branch and does nothing.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// Any other source is a captioned JButton, so pressing Q with the buffer at "ab" gives
		// "abQ".
		if (!(e.getSource()==backspaceButton || e.getSource()==enterButton) && e.getSource()!=barspace)
			text.setText(text.getText() + ((JButton) e.getSource()).getText());
		else if (e.getSource()==barspace)
			text.setText(text.getText() + " ");
		else if (e.getSource()==backspaceButton && text.getText().length()>0){
			// Removes one character, so "abc" becomes "ab"; the length check in the condition
			// keeps an empty buffer away from substring.
			text.setText(text.getText().substring(0,text.getText().length()-1));
		} else if (e.getSource()==enterButton && component!=null){
			// A read-only or disabled target leaves the pad open with the buffer unchanged.
			if (component.isEditable() && component.isEnabled()) {
				// Perform action:
				String s = text.getText();
				// Formatted fields receive a parsed value through setValue rather than text, so
				// the buffer has to parse as the kind of number the field expects.
				if (component instanceof JFormattedTextField) {
					// intero
					if (component instanceof SensibleIntegerFormattedTextField) {
						try {
							// Integer.parseInt rejects blanks and decimals, so "42" passes, while
							// "42 " (after the space bar) or "4.2" shows the error dialog.
							int value = Integer.parseInt(s);
							((JFormattedTextField) component).setValue(value);
							component.requestFocusInWindow();
						} catch (Exception ex) {
							ex.printStackTrace();
							// numero non valido: la tastiera resta aperta con il testo scritto
							new NabirioDialog("errornumber","commons",NabirioDialog.OK_DIALOG,SystemMemory.imgSet.getImageIcon("warning.png"));
							return;
						}
					} 
					// reale
					if (component instanceof SensibleDoubleFormattedTextField | component instanceof SensiblePercentRenderEditor) {
							try {
								// Double.parseDouble ignores surrounding blanks and accepts a dot
								// as the decimal point, so "3.5 " gives 3.5, while "3,5" typed
								// with the comma key fails and shows the warning dialog.
								double value = Double.parseDouble(s);
								((JFormattedTextField) component).setValue(value);
								component.requestFocusInWindow();
							} catch (Exception ex) {
								ex.printStackTrace();
								new NabirioDialog("errornumber","commons",NabirioDialog.OK_DIALOG,SystemMemory.imgSet.getImageIcon("warning.png"));
								return;
							}
					}
				} else {
					// getTopLevelAncestor returns null for a component outside any window, and
					// instanceof is then false, so the cast cannot fail; the target's window is
					// raised before its text is replaced and focus is requested.
					if (component.getTopLevelAncestor() instanceof Window)
						((Window) component.getTopLevelAncestor()).toFront();
					// Replaces the whole text of the target rather than inserting at the caret.
					component.setText(s);
					component.requestFocusInWindow();
				}

				// Close keyboard
				dispose();
			}
		}
	}

}
