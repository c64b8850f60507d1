/*
 * Shows a month-grid date and time picker in a popup under a text field when the field is pressed.
 * It writes the chosen moment back as dd/MM/yyyy HH:mm text and as a long millisecond value under
 * the given key of the object. Each press parses the field text, rebuilds the whole popup and
 * seeds the working calendar from it. The arrow buttons, day buttons and time spinners all change
 * that one calendar. Escape, a press outside the popup and a day selection each hide the popup and
 * detach the toolkit-wide mouse listener.
 */
package evbenor;

import evbenor.sensiblecomponents.SensibleTextField;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSpinner;
import javax.swing.KeyStroke;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeListener;

import run.GenericObject;

@SuppressWarnings("boxing")
public class NabirioDateSelectionCalendar {

	private final SensibleTextField	targetField;
	private final GenericObject		object;
	private final String			key;
	private JPopupMenu				popup;
	/**
	 * Working date that the popup shows and edits; month navigation, day clicks and spinners all
	 * change it, and it is the value written out.
	 */
	private Calendar				cal;
	/**
	 * Date the popup opened with, used only to highlight that day's button when the shown year and
	 * month match it.
	 */
	private Calendar				selectedCal;
	/**
	 * Toolkit-wide listener of the currently open popup, or null when none is registered.
	 */
	private AWTEventListener		awtListener;

	public NabirioDateSelectionCalendar(final SensibleTextField targetField, final GenericObject genericObject, final String key) {
		this.targetField = targetField;
		this.object = genericObject;
		this.key = key;
		this.cal = Calendar.getInstance();
		this.selectedCal = Calendar.getInstance();
		attachListener();
	}

	private void attachListener() {
		this.targetField.addMouseListener(new MouseAdapter() {

			@Override
			public void mousePressed(final MouseEvent e) {
				// A new popup is built on every press, even when one is already open.
				final long millis = parseDateToMillis(NabirioDateSelectionCalendar.this.targetField.getText());
				showCalendarPopup(millis);
			}
		});
	}

	/**
	 * Uses the same pattern the picker writes, so text it produced parses back; empty or
	 * unparseable text yields 0.
	 */
	private long parseDateToMillis(final String text) {
		try {
			final SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm");
			return sdf.parse(text).getTime();
		} catch (final Exception ex) {
			return 0;
		}
	}

	private void showCalendarPopup(final long millis) {
		if (this.popup != null && this.popup.isVisible()) {
			this.popup.setVisible(false);
		}
		// anche quando il menu e' stato chiuso dal sistema (perdita del fuoco) il listener globale resta: si toglie sempre
		removeGlobalListener();

		this.popup = new JPopupMenu();
		this.popup.setLayout(new BorderLayout());

		// Zero from a failed parse, or any instant not after the epoch, opens on the current date
		// and time instead.
		if (millis > 0) {
			this.cal.setTimeInMillis(millis);
			this.selectedCal.setTimeInMillis(millis);
		} else {
			this.cal.setTimeInMillis(System.currentTimeMillis());
			this.selectedCal.setTimeInMillis(System.currentTimeMillis());
		}

		final JPanel header = new JPanel(new BorderLayout(5, 5));
		final JButton prevMonth = new JButton("<");
		final JButton nextMonth = new JButton(">");
		final JLabel monthLabel = new JLabel("", SwingConstants.CENTER);
		monthLabel.setFont(monthLabel.getFont().deriveFont(Font.BOLD, 14f));

		final JLabel escLabel = new JLabel("Esc per chiudere");
		escLabel.setForeground(Color.RED);
		escLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		escLabel.setFont(escLabel.getFont().deriveFont(Font.BOLD));

		final JPanel topLeft = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		topLeft.add(prevMonth);

		final JPanel topCenter = new JPanel(new BorderLayout());
		topCenter.add(monthLabel, BorderLayout.CENTER);

		final JPanel topRight = new JPanel(new BorderLayout());
		topRight.add(nextMonth, BorderLayout.WEST);
		topRight.add(escLabel, BorderLayout.EAST);

		header.add(topLeft, BorderLayout.WEST);
		header.add(topCenter, BorderLayout.CENTER);
		header.add(topRight, BorderLayout.EAST);
		this.popup.add(header, BorderLayout.NORTH);

		final JPanel daysPanel = new JPanel(new GridLayout(0, 7));
		this.popup.add(daysPanel, BorderLayout.CENTER);

		final JPanel timePanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 5));

		final JLabel hourLabel = new JLabel("Ora:");
		// The spinners start from the working calendar's time, so they show the field's hour and
		// minute, or the current time.
		final SpinnerNumberModel hourModel = new SpinnerNumberModel(this.cal.get(Calendar.HOUR_OF_DAY), 0, 23, 1);
		final JSpinner hourSpinner = new JSpinner(hourModel);

		final JLabel minuteLabel = new JLabel("Minuti:");
		final SpinnerNumberModel minuteModel = new SpinnerNumberModel(this.cal.get(Calendar.MINUTE), 0, 59, 1);
		final JSpinner minuteSpinner = new JSpinner(minuteModel);

		timePanel.add(hourLabel);
		timePanel.add(hourSpinner);
		timePanel.add(minuteLabel);
		timePanel.add(minuteSpinner);

		this.popup.add(timePanel, BorderLayout.SOUTH);

		// Rebuilds the grid for the month held in cal; the arrows rerun it after moving cal, so
		// the old cells must be cleared first.
		final Runnable updateCalendar = () -> {
			daysPanel.removeAll();
			monthLabel.setText(new SimpleDateFormat("MMMM yyyy").format(this.cal.getTime()));

			final String[] days = { "L", "M", "M", "G", "V", "S", "D" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$
			for (final String d : days) {
				final JLabel dayLabel = new JLabel(d, SwingConstants.CENTER);
				dayLabel.setFont(dayLabel.getFont().deriveFont(Font.BOLD));
				daysPanel.add(dayLabel);
			}

			final Calendar tempCal = (Calendar) this.cal.clone();
			tempCal.set(Calendar.DAY_OF_MONTH, 1);
			final int firstDayOfWeek = tempCal.get(Calendar.DAY_OF_WEEK);
			// empty cells before the first day, with weeks starting on Monday
			final int offset = (firstDayOfWeek + 5) % 7;
			for (int i = 0; i < offset; i++) {
				daysPanel.add(new JLabel(""));
			}

			final int maxDay = this.cal.getActualMaximum(Calendar.DAY_OF_MONTH);
			for (int day = 1; day <= maxDay; day++) {
				final int dayOfMonth = day;
				final JButton btn = new JButton(String.valueOf(day));
				btn.setMargin(new Insets(1, 1, 1, 1));

				if (this.cal.get(Calendar.YEAR) == this.selectedCal.get(Calendar.YEAR) && this.cal.get(Calendar.MONTH) == this.selectedCal.get(Calendar.MONTH) && dayOfMonth == this.selectedCal.get(Calendar.DAY_OF_MONTH)) {
					btn.setBackground(new Color(173, 216, 230));
					btn.setOpaque(true);
					btn.setBorder(BorderFactory.createLineBorder(Color.BLUE));
				}

				btn.addActionListener(e -> {
					// Sets the day within whatever month is currently shown, so navigating first
					// and then clicking picks a day in that month.
					this.cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
					updateTimeFromSpinners(hourSpinner, minuteSpinner);
					saveAndClose();
				});
				daysPanel.add(btn);
			}
			daysPanel.revalidate();
			daysPanel.repaint();
		};

		prevMonth.addActionListener(e -> {
			// Calendar.add keeps the day in range, for example March 31 minus one month becomes
			// the last day of February.
			this.cal.add(Calendar.MONTH, -1);
			updateCalendar.run();
		});
		nextMonth.addActionListener(e -> {
			this.cal.add(Calendar.MONTH, 1);
			updateCalendar.run();
		});
		updateCalendar.run();

		// Each spinner change immediately writes the field and the object, before any day is
		// clicked, using the day currently held in cal.
		final ChangeListener timeChangeListener = e -> {
			updateTimeFromSpinners(hourSpinner, minuteSpinner);
			updateTargetFieldText();
		};
		hourSpinner.addChangeListener(timeChangeListener);
		minuteSpinner.addChangeListener(timeChangeListener);

		// The window-wide binding lets Escape work while focus stays in the text field.
		final InputMap im = this.popup.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
		final ActionMap am = this.popup.getActionMap();
		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "closePopup"); //$NON-NLS-1$
		am.put("closePopup", new AbstractAction() { //$NON-NLS-1$

			private static final long serialVersionUID = -325286780172390030L;

			@Override
			public void actionPerformed(final ActionEvent e) {
				if (NabirioDateSelectionCalendar.this.popup.isVisible()) {
					NabirioDateSelectionCalendar.this.popup.setVisible(false);
					removeGlobalListener();
				}
			}
		});

		this.awtListener = new AWTEventListener() {

			@Override
			public void eventDispatched(final AWTEvent event) {
				if (event instanceof MouseEvent) {
					final MouseEvent me = (MouseEvent) event;
					if (me.getID() == MouseEvent.MOUSE_PRESSED && NabirioDateSelectionCalendar.this.popup.isVisible()) {
						// Presses on the target field are skipped here because the field's own
						// listener already rebuilds the popup.
						if (!SwingUtilities.isDescendingFrom(me.getComponent(), NabirioDateSelectionCalendar.this.popup) && me.getComponent() != NabirioDateSelectionCalendar.this.targetField) {
							NabirioDateSelectionCalendar.this.popup.setVisible(false);
							removeGlobalListener();
						}
					}
				}
			}
		};
		Toolkit.getDefaultToolkit().addAWTEventListener(this.awtListener, AWTEvent.MOUSE_EVENT_MASK);

		makePopupDraggable(header);
		// Opens just below the field, aligned with its left edge.
		this.popup.show(this.targetField, 0, this.targetField.getHeight());
		// Deferred so that the field gets focus back after the popup is shown.
		SwingUtilities.invokeLater(() -> this.targetField.requestFocusInWindow());
	}

	private void updateTimeFromSpinners(final JSpinner hourSpinner, final JSpinner minuteSpinner) {
		// Seconds and milliseconds are zeroed so the stored long matches the minute precision of
		// the text.
		this.cal.set(Calendar.HOUR_OF_DAY, (Integer) hourSpinner.getValue());
		this.cal.set(Calendar.MINUTE, (Integer) minuteSpinner.getValue());
		this.cal.set(Calendar.SECOND, 0);
		this.cal.set(Calendar.MILLISECOND, 0);
	}

	/**
	 * The text, the stored value and the action event all come from the same cal. The value is set
	 * before the event is posted, so field listeners see the new object value.
	 */
	private void updateTargetFieldText() {
		final String formatted = new SimpleDateFormat("dd/MM/yyyy HH:mm").format(this.cal.getTime());
		this.targetField.setText(formatted);
		this.object.setLongValue(this.key, this.cal.getTime().getTime());
		this.targetField.postActionEvent();
	}

	private void saveAndClose() {
		updateTargetFieldText();
		if (this.popup != null) {
			this.popup.setVisible(false);
			removeGlobalListener();
		}
	}

	/**
	 * Nulling the field makes repeated calls from several closing paths harmless.
	 */
	private void removeGlobalListener() {
		if (this.awtListener != null) {
			Toolkit.getDefaultToolkit().removeAWTEventListener(this.awtListener);
			this.awtListener = null;
		}
	}

	private void makePopupDraggable(final JComponent dragComponent) {
		// A one-element array holds the grab point so both anonymous listeners can share and
		// update it.
		final Point[] startPt = new Point[1];
		dragComponent.addMouseListener(new MouseAdapter() {

			@Override
			public void mousePressed(final MouseEvent e) {
				startPt[0] = e.getPoint();
			}
		});
		dragComponent.addMouseMotionListener(new MouseMotionAdapter() {

			@Override
			public void mouseDragged(final MouseEvent e) {
				if (NabirioDateSelectionCalendar.this.popup != null && NabirioDateSelectionCalendar.this.popup.isVisible()) {
					final Point loc = NabirioDateSelectionCalendar.this.popup.getLocationOnScreen();
					// Event coordinates are relative to the header, which moves with the popup, so
					// subtracting the grab point keeps that point under the cursor. For example,
					// grabbed at (10,5) and dragged to (14,8), the popup shifts by (4,3).
					final int x = loc.x + e.getX() - startPt[0].x;
					final int y = loc.y + e.getY() - startPt[0].y;
					NabirioDateSelectionCalendar.this.popup.setLocation(x, y);
				}
			}
		});
	}
}
