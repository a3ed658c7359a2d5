package com.brabeza.appsetup;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

// A toolbar filter: an expression and one value per FilterField. It keeps its own copy of the values.
public class Filter {
  private String expression;
  private ArrayList<String> values;

  public Filter(String expression, ArrayList<String> values) {
    this.expression=expression;
    setValues(values);
  }

  public String getExpression() {
    return this.expression;
  }

  public void setExpression(String expression) {
    this.expression=expression;
  }

  public ArrayList<String> getValues() {
    return this.values;
  }

  public void setValues(ArrayList<String> values) {
    // A copy, so later changes to the caller's list never reach the filter; null stays null.
    this.values=(values==null) ? null : new ArrayList<String>(values);
  }

  // The keys the expression names, split on blanks and commas.
  public Set<String> getKeys() {
    Set<String> keys=new HashSet<String>();
    // The expression must not be null. Example: " a, b  c" gives {a, b, c}; the leading blank
    // yields an empty first token, which is skipped below.
    for (String key : this.expression.split("[\\s,]+")) {
      if (key.length()>0)
        keys.add(key);
    }
    return keys;
  }

  // No expression, and no value or every value the toolbar's reset default for its field.
  public boolean isEmpty() {
    if (this.expression.trim().length()>0)
      return false;
    // equals compares position by position, so the values must be in FilterField order to match
    // these defaults.
    List<String> defaults=List.of(DateFilterToolBar.optionAny,DateFilterToolBar.optionAnyType,
        DateFilterToolBar.optionAll,DateFilterToolBar.optionNone,DateFilterToolBar.optionUnset);
    return this.values==null || this.values.isEmpty() || this.values.equals(defaults);
  }
}
