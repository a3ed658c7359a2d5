/*
 * Builds a Swing filter toolbar with five combo boxes (status, type, date, level, resource) and
 * keeps one serialized selection string per FilterField in the values list, indexed by the field's
 * ordinal. Helper listener objects get at the private combos and methods through the static
 * accessors at the end, and their changes reach setFilterValue. That method stores the string,
 * rebuilds filter and, when the frame is ready and not read-only, shows a FilterWindow and
 * notifies the host. applyDateFilter turns a date option into FilterItem ranges from calendar
 * boundaries, and setFilter pushes an outside Filter back into the combos. The updating and
 * refreshing flags mark when combos are being set or repopulated by code rather than by the user.
 */
package com.brabeza.appsetup;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JToolBar;

import com.brabeza.DefaultSelectionParser;
import com.brabeza.FilterItem;
import com.brabeza.FilterOperator;
import com.brabeza.Report;
import com.brabeza.ResourceEntry;
import com.brabeza.SelectionParser;
import com.brabeza.UserSettings;

/**
 * Registers itself with ListenerRegistry during build, so onFilterChanged and onValuesChanged can
 * repopulate the level and resource combos whenever reports or resource values change.
 */
public class DateFilterToolBar extends JToolBar implements FilterListener, ValuesListener {
  public static final String optionAny;
  public static final String optionAnyType;
  public static final String optionAll;
  public static final String optionNone;
  public static final String optionUnset;
  public static final String optionWeek;
  public static final String optionMonth;
  public static final String optionQuarter;
  public static final String optionYear;
  public static final String optionCustom1;
  public static final String optionCustom2;
  public static final String optionCustom3;
  public static final String optionCustom4;
  public static final String optionCustom5;
  public static final String optionCustom6;
  public static final String optionCustom7;
  public static final String optionCustom8;
  public static final String optionCustom9;
  public static final String optionCustom10;
  public static final String optionCustom11;
  public static final String optionCustom12;
  public static final String optionCustom13;
  public static final String optionCustom14;
  public static final String optionCustom15;
  public static final String optionCustom16;
  public static final String optionCustom17;
  public static final String optionCustom18;
  public static final String optionCustom19;
  public static final String optionCustom20;
  public static final String optionCustom21;
  public static final String optionCustom22;
  public static final String optionCustom23;
  public static final String optionCustom24;
  public static final String optionCustom25;
  public static final String optionCustom26;
  public static final String optionCustom27;
  public static final String optionCustom28;
  public static final String optionCustom29;
  public static final String optionCustom30;
  public static final String optionCustom31;
  public static final String optionCustom32;
  public static final String optionCustom33;
  public static final String optionCustom34;
  public static final String optionCustom35;
  /**
   * When false, build appends ten extra date options to the date combo; the ValueSource
   * constructor always sets it to true.
   */
  private boolean visible;
  private JComboBox statusCombo;
  private JComboBox typeCombo;
  private JComboBox dateCombo;
  private JComboBox levelCombo;
  private JComboBox resourceCombo;
  /**
   * One entry per FilterField, looked up by ordinal; resetValues fills it with each combo's first
   * entry in toolbar order (status, type, date, level, resource).
   */
  private ArrayList<String> values;
  private FilterHost host;
  ActiveFilter currentFilter;
  ToolBarAdapter adapter;
  /**
   * Date combo index from the last applied date choice, restored when a year/month picker is
   * dismissed without a pick.
   */
  private int lastDateIndex;
  Filter filter;
  private ValueSource source;
  private Action levelAction;
  private Action resourceAction;
  /**
   * True while setFilter copies a Filter into the combos; setFilterValue then only stores the
   * value and does not rebuild the filter or open a dialog.
   */
  private boolean updating;
  /**
   * True while levels or resources are repopulated from a callback; read through isRefreshing.
   */
  private boolean refreshing;
  /**
   * Holds a single FilterItem with IS_ANY_VALUE; its serialized form is the "no restriction" value
   * used when a null selection is passed in and by resetSelections.
   */
  LinkedList<FilterItem> selections;
  public static boolean debugFlag;
  /**
   * Labels used by index: 4 is the toolbar caption, 0 the prefix that marks a grouped selection, 1
   * a filter key that forces a reset, and 2 and 3 log messages.
   */
  private static final String[] encodedLabels=new String[]{
      decodeString(decodeChars("")),
      decodeString(decodeChars("")),
      decodeString(decodeChars("")),
      decodeString(decodeChars("")),
      decodeString(decodeChars(""))};

  static {
    // Each option label is built once at class load; combo entries, resetValues and the equals
    // checks in applyDateFilter all compare against these same instances.
    optionAny=StringDecoder.decode(decodeString(decodeChars("")));
    optionAnyType=StringDecoder.decode(decodeString(decodeChars("")));
    optionAll=StringDecoder.decode(decodeString(decodeChars("")));
    optionNone=StringDecoder.decode(decodeString(decodeChars("")));
    optionUnset=StringDecoder.decode(decodeString(decodeChars("")));
    optionWeek=StringDecoder.decode(decodeString(decodeChars("")));
    optionMonth=StringDecoder.decode(decodeString(decodeChars("")));
    optionQuarter=StringDecoder.decode(decodeString(decodeChars("")));
    optionYear=StringDecoder.decode(decodeString(decodeChars("")));
    optionCustom1=StringDecoder.decode(decodeString(decodeChars("")));
    optionCustom2=StringDecoder.decode(decodeString(decodeChars("")));
    optionCustom3=StringDecoder.decode(decodeString(decodeChars("")));
    optionCustom4=StringDecoder.decode(decodeString(decodeChars("")));
    optionCustom5=StringDecoder.decode(decodeString(decodeChars("")));
    optionCustom6=StringDecoder.decode(decodeString(decodeChars("")));
    optionCustom7=StringDecoder.decode(decodeString(decodeChars("")));
    optionCustom8=StringDecoder.decode(decodeString(decodeChars("")));
    optionCustom9=StringDecoder.decode(decodeString(decodeChars("")));
    optionCustom10=StringDecoder.decode(decodeString(decodeChars("")));
    optionCustom11=StringDecoder.decode(decodeString(decodeChars("")));
    optionCustom12=StringDecoder.decode(decodeString(decodeChars("")));
    optionCustom13=StringDecoder.decode(decodeString(decodeChars("")));
    optionCustom14=StringDecoder.decode(decodeString(decodeChars("")));
    optionCustom15=StringDecoder.decode(decodeString(decodeChars("")));
    optionCustom16=StringDecoder.decode(decodeString(decodeChars("")));
    optionCustom17=StringDecoder.decode(decodeString(decodeChars("")));
    optionCustom18=StringDecoder.decode(decodeString(decodeChars("")));
    optionCustom19=StringDecoder.decode(decodeString(decodeChars("")));
    optionCustom20=StringDecoder.decode(decodeString(decodeChars("")));
    optionCustom21=StringDecoder.decode(decodeString(decodeChars("")));
    optionCustom22=StringDecoder.decode(decodeString(decodeChars("")));
    optionCustom23=StringDecoder.decode(decodeString(decodeChars("")));
    optionCustom24=StringDecoder.decode(decodeString(decodeChars("")));
    optionCustom25=StringDecoder.decode(decodeString(decodeChars("")));
    optionCustom26=StringDecoder.decode(decodeString(decodeChars("")));
    optionCustom27=StringDecoder.decode(decodeString(decodeChars("")));
    optionCustom28=StringDecoder.decode(decodeString(decodeChars("")));
    optionCustom29=StringDecoder.decode(decodeString(decodeChars("")));
    optionCustom30=StringDecoder.decode(decodeString(decodeChars("")));
    optionCustom31=StringDecoder.decode(decodeString(decodeChars("")));
    optionCustom32=StringDecoder.decode(decodeString(decodeChars("")));
    optionCustom33=StringDecoder.decode(decodeString(decodeChars("")));
    optionCustom34=StringDecoder.decode(decodeString(decodeChars("")));
    optionCustom35=StringDecoder.decode(decodeString(decodeChars("")));
  }

  /**
   * Leaves source null, so onFilterChanged never repopulates levels for a toolbar made this way.
   */
  public DateFilterToolBar(String name, FilterHost filterHost, boolean visible) {
    super(name);
    this.values=null;
    this.host=null;
    this.currentFilter=null;
    this.lastDateIndex=0;
    this.selections=null;
    this.filter=null;
    this.updating=false;
    this.levelAction=null;
    this.resourceAction=null;
    this.source=null;
    this.refreshing=false;
    this.visible=visible;
    build(filterHost);
  }

  /**
   * Keeps a ValueSource so onFilterChanged can ask it for the level count; visible is forced true,
   * so the extra date options are left out.
   */
  public DateFilterToolBar(String name, FilterHost filterHost, ValueSource source) {
    super(name);
    this.values=null;
    this.host=null;
    this.currentFilter=null;
    this.lastDateIndex=0;
    this.selections=null;
    this.filter=null;
    this.updating=false;
    this.levelAction=null;
    this.resourceAction=null;
    this.refreshing=false;
    this.visible=true;
    this.source=source;
    build(filterHost);
  }

  /**
   * A null selections argument falls back to the any-value list, so the "All" date option, or a
   * cancelled picker, stores an unrestricted date.
   */
  private void setFilterValue(FilterField field, LinkedList<FilterItem> selections) {
    if (null==selections)
      selections=this.selections;
    String selval=SPVFrame.getSettings().serialize(selections);
    // Overwrites only this field's slot; the other four keep their current strings.
    this.values.set(field.ordinal(),selval);
    if (!this.updating) {
      // The rebuilt Filter keeps the old expression and receives the values list itself, so later
      // changes to values also show through it.
      this.filter=new Filter(this.filter.getExpression(),this.values);
      // notifyChanged is reached only inside this check, so the host hears of a change only when
      // the frame is ready and the user may edit.
      if (SPVFrame.isReady() && !Permissions.isReadOnly()) {
        FilterWindow window=new FilterWindow(AppContext.get().getSession().getUserId(),new Filter(this.filter.getExpression(),this.values));
        SPVFrame.showDialog(window);
        this.host.notifyChanged(false,this);
      }
    }
  }

  /**
   * Order matters: values must exist and be reset before the initial Filter is built from it, and
   * the combo listeners are attached only after all five combos exist.
   */
  public void build(FilterHost filterHost) {
    ListenerRegistry.get().register(this);
    this.host=filterHost;
    setFloatable(false);
    add(new JLabel(StringDecoder.decode(encodedLabels[4])));
    addSeparator();
    this.adapter=new ToolBarAdapter(this);
    // The argument is only an initial capacity; the list stays empty until resetValues adds the
    // five defaults.
    this.values=new ArrayList(FilterField.values().length);
    resetValues();
    this.filter=new Filter("",this.values);
    Vector comboBoxModel=new Vector();
    comboBoxModel.addElement(optionAny);
    comboBoxModel.addElement(optionCustom23);
    comboBoxModel.addElement(optionCustom24);
    comboBoxModel.addElement(optionCustom22);
    comboBoxModel.addElement(optionCustom21);
    comboBoxModel.addElement(optionCustom27);
    comboBoxModel.addElement(optionCustom26);
    comboBoxModel.addElement(optionCustom25);
    this.statusCombo=new JComboBox(comboBoxModel);
    // Capping the maximum size at the preferred size keeps the toolbar layout from stretching the
    // combo across the free width.
    this.statusCombo.setMaximumSize(this.statusCombo.getPreferredSize());
    add(this.statusCombo);
    addSeparator();
    comboBoxModel=new Vector();
    comboBoxModel.addElement(optionAnyType);
    comboBoxModel.addElement(optionCustom29);
    comboBoxModel.addElement(optionCustom30);
    comboBoxModel.addElement(optionCustom28);
    comboBoxModel.addElement(optionCustom31);
    this.typeCombo=new JComboBox(comboBoxModel);
    this.typeCombo.setMaximumSize(this.typeCombo.getPreferredSize());
    add(this.typeCombo);
    addSeparator();
    comboBoxModel=new Vector();
    comboBoxModel.addElement(optionAll);
    comboBoxModel.addElement(optionCustom8);
    comboBoxModel.addElement(optionCustom13);
    comboBoxModel.addElement(optionWeek);
    comboBoxModel.addElement(optionMonth);
    comboBoxModel.addElement(optionQuarter);
    comboBoxModel.addElement(optionYear);
    comboBoxModel.addElement(optionCustom14);
    comboBoxModel.addElement(optionCustom16);
    comboBoxModel.addElement(optionCustom17);
    comboBoxModel.addElement(optionCustom18);
    comboBoxModel.addElement(optionCustom19);
    comboBoxModel.addElement(optionCustom20);
    // The ten extra date choices exist only for toolbars built with visible false; applyDateFilter
    // still tests for them, so on the other toolbars those branches are simply never chosen.
    if (!this.visible) {
      comboBoxModel.addElement(optionCustom2);
      comboBoxModel.addElement(optionCustom3);
      comboBoxModel.addElement(optionCustom4);
      comboBoxModel.addElement(optionCustom5);
      comboBoxModel.addElement(optionCustom6);
      comboBoxModel.addElement(optionCustom7);
      comboBoxModel.addElement(optionCustom9);
      comboBoxModel.addElement(optionCustom10);
      comboBoxModel.addElement(optionCustom11);
      comboBoxModel.addElement(optionCustom12);
    }
    this.dateCombo=new JComboBox(comboBoxModel);
    this.dateCombo.setMaximumSize(this.dateCombo.getPreferredSize());
    add(this.dateCombo);
    addSeparator();
    // The default any-value list is created before the combos get listeners, so setFilterValue
    // always has a fallback.
    this.selections=new LinkedList();
    this.selections.add(new FilterItem(0,FilterOperator.IS_ANY_VALUE,null,null,true));
    comboBoxModel=new Vector();
    comboBoxModel.addElement(optionNone);
    comboBoxModel.addElement(optionCustom35);
    this.levelCombo=new JComboBox(comboBoxModel);
    this.levelCombo.setMaximumSize(new Dimension((int) this.levelCombo.getPreferredSize().getWidth(),(int) this.levelCombo.getPreferredSize().getHeight()));
    add(this.levelCombo);
    addSeparator();
    comboBoxModel=new Vector();
    comboBoxModel.addElement(optionUnset);
    this.resourceCombo=new JComboBox(comboBoxModel);
    // The resource combo is held to 200 pixels wide at most, since entries come from user settings
    // and may be long.
    this.resourceCombo.setMaximumSize(new Dimension(200,(int) this.resourceCombo.getPreferredSize().getHeight()));
    add(this.resourceCombo);
    addSeparator();
    this.statusCombo.addActionListener(new StatusActionListener(this,optionAny));
    this.typeCombo.addActionListener(new TypeActionListener(this,optionAnyType));
    this.dateCombo.addActionListener(new DateActionListener(this,optionAll));
    // Level and resource listeners go through bind methods that drop any earlier instance, so the
    // combo never carries two of them.
    bindLevelListener();
    bindResourceListener();
    if (debugFlag)
      SPVFrame.debugToggle=!SPVFrame.debugToggle;
  }

  /**
   * Removing the previous listener first keeps at most one LevelActionListener on the level combo
   * however often this runs.
   */
  private void bindLevelListener() {
    if (this.levelAction!=null) {
      this.levelCombo.removeActionListener(this.levelAction);
    }
    this.levelAction=new LevelActionListener(this);
    this.levelCombo.addActionListener(this.levelAction);
  }

  /**
   * Same pattern as bindLevelListener, for the resource combo.
   */
  private void bindResourceListener() {
    if (this.resourceAction!=null) {
      this.resourceCombo.removeActionListener(this.resourceAction);
    }
    this.resourceAction=new ResourceActionListener(this);
    this.resourceCombo.addActionListener(this.resourceAction);
  }

  /**
   * Logs with code 10 whenever the option flag is set and returns that flag, so a true result is
   * always accompanied by a log entry.
   */
  private boolean checkAccess() {
    if (AppSetup.getOptionFlag()) {
      ErrorLogger.log(10,encodedLabels[3]);
    }
    return AppSetup.getOptionFlag();
  }

  /**
   * An empty str means "use the date combo's current item"; a null calendar means "use the current
   * time", and calendarGiven records which case applied for the range-factory choice further down.
   */
  public void applyDateFilter(String str, GregorianCalendar gregorianCalendar) {
    boolean calendarGiven;
    if (str.equals("") && !debugFlag)
      str=(String) this.dateCombo.getSelectedItem();
    GregorianCalendar reference=new GregorianCalendar();
    if (gregorianCalendar==null) {
      reference.setTimeInMillis(System.currentTimeMillis());
      calendarGiven=false;
      if (debugFlag) {
        reference.setTimeInMillis(gregorianCalendar.getTimeInMillis());
        calendarGiven=true;
      }
    } else {
      reference.setTimeInMillis(gregorianCalendar.getTimeInMillis());
      calendarGiven=true;
    }
    // Start and end (one second before the next period) of the current day, week, month, quarter and year
    GregorianCalendar today=(GregorianCalendar) reference.clone();
    CalendarUtils.truncate(today,false);
    GregorianCalendar todayLast=(GregorianCalendar) today.clone();
    CalendarUtils.truncate(todayLast,false);
    todayLast.add(Calendar.DAY_OF_YEAR,1);
    todayLast.add(Calendar.SECOND,-1);
    reference.setFirstDayOfWeek(SPVFrame.getSettings().getFirstDayOfWeek());
    // Days back to the configured first day of the week, kept in 0..6 by the +7 and %7; for
    // example, with Monday (2) as first day and a Thursday (5) reference: (5-2+7)%7 = 3, and on a
    // Sunday (1): (1-2+7)%7 = 6.
    int delta=(reference.get(Calendar.DAY_OF_WEEK)-reference.getFirstDayOfWeek()+7)%7;
    GregorianCalendar week=(GregorianCalendar) reference.clone();
    week.add(Calendar.DAY_OF_MONTH,-delta);
    CalendarUtils.truncate(week,false);
    GregorianCalendar weekLast=(GregorianCalendar) week.clone();
    weekLast.add(Calendar.DAY_OF_MONTH,7);
    weekLast.add(Calendar.SECOND,-1);
    GregorianCalendar month=(GregorianCalendar) reference.clone();
    CalendarUtils.truncate(month,true);
    GregorianCalendar monthLast=(GregorianCalendar) month.clone();
    monthLast.add(Calendar.MONTH,1);
    monthLast.add(Calendar.SECOND,-1);
    int quarterNumber=CalendarUtils.quarterOf(reference.get(Calendar.MONTH));
    GregorianCalendar quarter=(GregorianCalendar) reference.clone();
    // quarterNumber*3-3 turns a quarter counted from 1 into the zero-based first month of that
    // quarter, e.g. quarter 2 gives 3, which is April.
    quarter.set(Calendar.MONTH,quarterNumber*3-3);
    CalendarUtils.truncate(quarter,true);
    GregorianCalendar quarterLast=(GregorianCalendar) quarter.clone();
    quarterLast.add(Calendar.MONTH,3);
    quarterLast.add(Calendar.SECOND,-1);
    GregorianCalendar year=(GregorianCalendar) reference.clone();
    CalendarUtils.truncate(year,true);
    // Setting January after truncating moves the start to the first month of the reference year;
    // adding one year and subtracting a second then gives the last second of that year.
    year.set(Calendar.MONTH,Calendar.JANUARY);
    GregorianCalendar yearLast=(GregorianCalendar) year.clone();
    yearLast.add(Calendar.YEAR,1);
    yearLast.add(Calendar.SECOND,-1);
    LinkedList items=null;
    // "All" stores the any-value selection and returns early, skipping the range lookup below.
    if (str.equals(optionAll) && !debugFlag) {
      this.lastDateIndex=this.dateCombo.getSelectedIndex();
      items=null;
      setFilterValue(FilterField.DATE,items);
      return;
    }
    // A dismissed picker (count not 1) puts the combo back on the previous date choice and
    // returns, leaving the stored date filter unchanged.
    if (str.equals(optionCustom13)) {
      YearMonthPicker.init(SPVFrame.mainFrame);
      if (1!=YearMonthPicker.getCount()) {
        this.dateCombo.setSelectedIndex(this.lastDateIndex);
        return;
      }
      items=com.brabeza.MonthRangeFactory.between(YearMonthPicker.getYear(),YearMonthPicker.getMonth());
    } else if (str.equals(optionCustom2)) {
      // Each of these branches pairs one of the five computed ranges with a kind value, 2 or 3,
      // passed to DateRangeFactory.create.
      items=com.brabeza.DateRangeFactory.create(2,today.getTime(),todayLast.getTime());
    } else if (str.equals(optionWeek)) {
      items=com.brabeza.DateRangeFactory.create(2,week.getTime(),weekLast.getTime());
    } else if (str.equals(optionQuarter)) {
      items=com.brabeza.DateRangeFactory.create(2,month.getTime(),monthLast.getTime());
    } else if (str.equals(optionCustom4)) {
      items=com.brabeza.DateRangeFactory.create(2,quarter.getTime(),quarterLast.getTime());
    } else if (str.equals(optionCustom6)) {
      items=com.brabeza.DateRangeFactory.create(2,year.getTime(),yearLast.getTime());
    } else if (str.equals(optionCustom3)) {
      items=com.brabeza.DateRangeFactory.create(3,today.getTime(),todayLast.getTime());
    } else if (str.equals(optionMonth)) {
      items=com.brabeza.DateRangeFactory.create(3,week.getTime(),weekLast.getTime());
    } else if (str.equals(optionYear)) {
      items=com.brabeza.DateRangeFactory.create(3,month.getTime(),monthLast.getTime());
    } else if (str.equals(optionCustom5)) {
      items=com.brabeza.DateRangeFactory.create(3,quarter.getTime(),quarterLast.getTime());
    } else if (str.equals(optionCustom7)) {
      items=com.brabeza.DateRangeFactory.create(3,year.getTime(),yearLast.getTime());
    } else if (str.equals(optionCustom8)) {
      Date fromDate=today.getTime();
      Date toDate=todayLast.getTime();
      // With an explicit calendar the range goes to MonthRangeFactory, otherwise to
      // DayRangeFactory; the next four branches make the same choice for the week, month, quarter
      // and year ranges.
      if (calendarGiven) {
        items=com.brabeza.MonthRangeFactory.between(fromDate,toDate);
      } else {
        items=com.brabeza.DayRangeFactory.between(fromDate,toDate);
      }
    } else if (str.equals(optionCustom9)) {
      Date fromDate=week.getTime();
      Date toDate=weekLast.getTime();
      if (calendarGiven) {
        items=com.brabeza.MonthRangeFactory.between(fromDate,toDate);
      } else {
        items=com.brabeza.DayRangeFactory.between(fromDate,toDate);
      }
    } else if (str.equals(optionCustom10)) {
      Date fromDate=month.getTime();
      Date toDate=monthLast.getTime();
      if (calendarGiven) {
        items=com.brabeza.MonthRangeFactory.between(fromDate,toDate);
      } else {
        items=com.brabeza.DayRangeFactory.between(fromDate,toDate);
      }
    } else if (str.equals(optionCustom11)) {
      Date fromDate=quarter.getTime();
      Date toDate=quarterLast.getTime();
      if (calendarGiven) {
        items=com.brabeza.MonthRangeFactory.between(fromDate,toDate);
      } else {
        items=com.brabeza.DayRangeFactory.between(fromDate,toDate);
      }
    } else if (str.equals(optionCustom12)) {
      Date fromDate=year.getTime();
      Date toDate=yearLast.getTime();
      if (calendarGiven) {
        items=com.brabeza.MonthRangeFactory.between(fromDate,toDate);
      } else {
        items=com.brabeza.DayRangeFactory.between(fromDate,toDate);
      }
    } else if (str.equals(optionCustom14)) {
      // Unlike the month picker, a cancelled date picker returns without restoring lastDateIndex,
      // so the combo stays on this option.
      DatePicker.show(SPVFrame.mainFrame,PickerMode.DATE);
      if (DatePicker.getResult()!=1) {
        return;
      }
      Date d=DatePicker.getDate();
      // A null date leaves items null, so the stored date becomes the any-value selection.
      if (d!=null) {
        items=com.brabeza.PickedDayRangeFactory.create(d);
      }
    } else if (str.equals(optionCustom15)) {
      // Here a dismissed picker does not return early; items stays null and the date filter is
      // reset to any value.
      YearMonthPicker.init(SPVFrame.mainFrame);
      if (1==YearMonthPicker.getCount()) {
        items=com.brabeza.EndingInMonthRangeFactory.create(YearMonthPicker.getYear(),YearMonthPicker.getMonth());
      }
    } else if (str.equals(optionCustom16)) {
      // The "previous period" options use factories that take no arguments, so they ignore the
      // reference calendar computed above.
      items=com.brabeza.YesterdayRangeFactory.create();
    } else if (str.equals(optionCustom17)) {
      items=com.brabeza.LastWeekRangeFactory.create();
    } else if (str.equals(optionCustom18)) {
      items=com.brabeza.LastMonthRangeFactory.create();
    } else if (str.equals(optionCustom19)) {
      items=com.brabeza.LastQuarterRangeFactory.create();
    } else if (str.equals(optionCustom20)) {
      items=com.brabeza.LastYearRangeFactory.create();
    } else if (str.equals(optionCustom1)) {
      items=com.brabeza.NoDateRangeFactory.create();
    }
    // Reached by every matched or unmatched option; an option with no branch also stores any
    // value, because items is still null.
    this.lastDateIndex=this.dateCombo.getSelectedIndex();
    setFilterValue(FilterField.DATE,items);
  }

  public JComboBox getDateCombo() {
    return this.dateCombo;
  }

  public JComboBox getLevelCombo() {
    return this.levelCombo;
  }

  public JComboBox getResourceCombo() {
    return this.resourceCombo;
  }

  public JComboBox getStatusCombo() {
    return this.statusCombo;
  }

  public JComboBox getTypeCombo() {
    return this.typeCombo;
  }

  @Override
  public boolean isVisible() {
    return super.isVisible();
  }

  @Override
  public void setEnabled(boolean b) {
    // Enables or disables every child component first, then the toolbar itself.
    for (Component component : getComponents()) {
      component.setEnabled(b);
      if (debugFlag)
        return;
      if (debugFlag)
        break;
    }
    super.setEnabled(b);
  }

  /**
   * Moves every combo back to its first entry and drops currentFilter; values and filter change
   * here only through whatever the combos' own action listeners do.
   */
  public void reset() {
    this.statusCombo.setSelectedIndex(0);
    this.typeCombo.setSelectedIndex(0);
    this.dateCombo.setSelectedIndex(0);
    this.levelCombo.setSelectedIndex(0);
    this.resourceCombo.setSelectedIndex(0);
    this.currentFilter=null;
  }

  public ArrayList<String> getValues() {
    return this.values;
  }

  /**
   * A string beginning with the group label and a space is a category entry, as added in
   * populateResources; the prefix is stripped and the rest parsed against user settings, while any
   * other string goes to DefaultSelectionParser.
   */
  private LinkedList<FilterItem> parseSelection(String str) {
    LinkedList res;
    String prefix=StringDecoder.decode(encodedLabels[0])+" ";
    if (str.startsWith(prefix)) {
      res=SelectionParser.parse(str.substring(prefix.length()),SPVFrame.getSettings());
      if (!debugFlag)
        return res;
    }
    res=DefaultSelectionParser.parse(str);
    return res;
  }

  public Filter getFilter() {
    return this.filter;
  }

  /**
   * Clearing first means values always ends up with exactly five entries.
   */
  private void resetValues() {
    this.values.clear();
    this.values.add(optionAny);
    this.values.add(optionAnyType);
    this.values.add(optionAll);
    this.values.add(optionNone);
    this.values.add(optionUnset);
  }

  /**
   * Read-only sessions ignore incoming filters entirely, so neither the combos nor values change.
   */
  public void setFilter(Filter filter) {
    if (!Permissions.isReadOnly()) {
      this.filter=filter;
      this.updating=true;
      // A filter that carries the reset key loses its expression and takes the five default values
      // instead of its own.
      if (this.filter.getKeys().contains(StringDecoder.decode(encodedLabels[1]))) {
        this.filter.setExpression("");
        resetValues();
        this.filter.setValues(this.values);
      }
      // An empty filter moves every combo back to its first entry.
      if (filter.isEmpty()) {
        getStatusCombo().setSelectedIndex(0);
        getTypeCombo().setSelectedIndex(0);
        getDateCombo().setSelectedIndex(0);
        getLevelCombo().setSelectedIndex(0);
        getResourceCombo().setSelectedIndex(0);
      }
      // A non-empty filter selects each combo's item from the matching slot and then copies the
      // filter's list into values; setSelectedItem leaves a combo where it was if the string is
      // not one of its entries.
      if (debugFlag || ((!filter.isEmpty()))) {
        ArrayList list=filter.getValues();
        Object status=list.get(FilterField.STATUS.ordinal());
        getStatusCombo().setSelectedItem(status);
        Object all=list.get(FilterField.TYPE.ordinal());
        getTypeCombo().setSelectedItem(all);
        Object last=list.get(FilterField.DATE.ordinal());
        getDateCombo().setSelectedItem(last);
        Object level=list.get(FilterField.LEVEL.ordinal());
        getLevelCombo().setSelectedItem(level);
        Object resources=list.get(FilterField.RESOURCE.ordinal());
        getResourceCombo().setSelectedItem(resources);
        this.values.clear();
        this.values.addAll(list);
      }
      // Cleared only at the end, so every setFilterValue call made while the combos are being set
      // only stores its value.
      this.updating=false;
    }
  }

  /**
   * Each of the five fields gets the serialized any-value list, replacing whatever the combos had
   * stored.
   */
  public void resetSelections() {
    UserSettings settings = SPVFrame.getSettings();
    this.values.set(FilterField.STATUS.ordinal(),settings.serialize(this.selections));
    this.values.set(FilterField.TYPE.ordinal(),settings.serialize(this.selections));
    this.values.set(FilterField.DATE.ordinal(),settings.serialize(this.selections));
    this.values.set(FilterField.LEVEL.ordinal(),settings.serialize(this.selections));
    this.values.set(FilterField.RESOURCE.ordinal(),settings.serialize(this.selections));
  }

  /**
   * Levels are rebuilt before resources; the two are otherwise independent.
   */
  public void setLevelCount(int i) {
    populateLevels(i);
    populateResources();
  }

  /**
   * The level combo always keeps its two fixed entries, followed by the numbers 1 to i; for
   * example, i = 3 gives the two fixed entries then "1", "2", "3", and i of 0 or less gives only
   * the fixed two.
   */
  private void populateLevels(int i) {
    JComboBox combo=getLevelCombo();
    combo.removeAllItems();
    combo.addItem(optionNone);
    combo.addItem(optionCustom35);
    int n=1;
    while (n<=i) {
      combo.addItem(String.valueOf(n));
      n++;
      if (debugFlag)
        break;
    }
  }

  private void populateResources() {
    LinkedList<ResourceEntry> entries=null;
    // If reading resources fails, the error is logged and the combo is left as it was; an
    // OutOfMemoryError is rethrown rather than logged.
    try {
      entries=SPVFrame.getSettings().getResources();
    } catch (OutOfMemoryError o) {
      throw o;
    } catch (Exception e) {
      ErrorLogger.logError(encodedLabels[2]);
      return;
    }
    LinkedList<String> entryList=new LinkedList();
    Iterator entryIter=entries.iterator();
    while (true) {
      if (entryIter.hasNext()) {
        String name=((ResourceEntry) entryIter.next()).getName();
        if (debugFlag)
          break;
        // Names that are null or empty are dropped before sorting.
        if (name!=null && name.length()>0)
          entryList.add(name);
        if (!debugFlag)
          continue;
      }
      // Natural String order, so sorting is case-sensitive; for example, names "b", "a" and ""
      // give "a", "b".
      Collections.sort(entryList);
      break;
    }
    JComboBox combo=getResourceCombo();
    combo.removeAllItems();
    // The unset entry always comes first, so index 0 means "no resource" after any repopulation.
    combo.addItem(optionUnset);
    Iterator iter=entryList.iterator();
    String groupPrefix=null;
    while (true) {
      if (iter.hasNext()) {
        String value=(String) iter.next();
        groupPrefix=value;
        if (debugFlag)
          break;
        combo.addItem(value);
        if (!debugFlag)
          continue;
      }
      // Once the names are added, groupPrefix becomes the same label-plus-space prefix that
      // parseSelection looks for.
      groupPrefix=StringDecoder.decode(encodedLabels[0])+" ";
      break;
    }
    // Each category is added as prefix plus category name after the plain names.
    Iterator catIter=SPVFrame.getSettings().getCategories().iterator();
    while (catIter.hasNext()) {
      String category=(String) catIter.next();
      combo.addItem(groupPrefix+category);
      if (debugFlag)
        break;
    }
  }

  public void onShow() {
  }

  public void onHide() {
  }

  @Override
  public void onFilterChanged(Report report, List<Report> reports) {
    // A null or empty report list changes nothing; otherwise levels are refreshed only if the
    // toolbar was built with a ValueSource.
    if (reports==null || reports.size()<=0)
      return;
    this.refreshing=true;
    if (this.source!=null) {
      populateLevels(this.source.getLevelCount());
    }
    this.refreshing=false;
  }

  /**
   * The list passed in is only checked for being non-empty; the combo is rebuilt from the user
   * settings, not from that list.
   */
  public void onValuesChanged(List<ResourceEntry> values) {
    if (values==null || values.size()<=0)
      return;
    this.refreshing=true;
    populateResources();
    this.refreshing=false;
  }

  /**
   * Static accessors give helper listener classes in this package access to private state and
   * methods.
   */
  static FilterHost hostOf(DateFilterToolBar o) {
    return o.host;
  }

  static boolean isAccessible(DateFilterToolBar o) {
    return o.checkAccess();
  }

  /**
   * Lets listeners store a selection through setFilterValue; a null list stores any value.
   */
  static void setSelection(DateFilterToolBar o,FilterField obj1,LinkedList obj2) {
    o.setFilterValue(obj1,obj2);
  }

  static JComboBox statusComboOf(DateFilterToolBar o) {
    return o.statusCombo;
  }

  static JComboBox typeComboOf(DateFilterToolBar o) {
    return o.typeCombo;
  }

  static JComboBox levelComboOf(DateFilterToolBar o) {
    return o.levelCombo;
  }

  static JComboBox resourceComboOf(DateFilterToolBar o) {
    return o.resourceCombo;
  }

  /**
   * Lets listeners tell a repopulation done by code from a user's choice.
   */
  static boolean isRefreshing(DateFilterToolBar o) {
    return o.refreshing;
  }

  /**
   * Lets listeners turn a selected combo string into FilterItems.
   */
  static LinkedList parseSelectionOf(DateFilterToolBar o,String s) {
    return o.parseSelection(s);
  }

  // First step of the string literal decoding: a one-character literal gets its only char XOR-ed
  private static char[] decodeChars(String str) {
    // Arrays of any length other than one are returned unchanged; the loop body runs only once.
    char[] chars=str.toCharArray();
    int length;
    do {
      length=chars.length;
      if (length!=1) {
        return chars;
      }
    } while (length==0);
    chars[0]^=0x2E;
    return chars;
  }

  // Second step of the string literal decoding: XOR every char with a five-value cycling key
  private static String decodeString(char[] arr) {
    // c switches between checking the end of the array and transforming one char, so each index in
    // 0..length-1 is handled once; an empty array returns at once, and the result is interned, so
    // equal results share one instance.
    int a=0;
    int b=arr.length;
    int c=(b==1)?0:1;
    while (true) {
      if (c!=0) {
        if (b<=a) {
          return new String(arr).intern();
        }
        c=0;
      } else {
        arr[a]=(char)(arr[a]^
            ((a%5)==0?6 :
                ((a%5)==1?39 :
                    ((a%5)==2?57 :
                        (((a%5)==3?24 :
                            46))))));
        a++;
        c=(b!=0)?1:0;
      }
    }
  }
}
