package com.fenvonix.eblanket.widget.checkgroup;

/**
 * The options a CheckGroup shows and the indices checked at first.
 */
public class OptionWrapper {
    private String[] options = new String[0];
    private Integer[] checked = new Integer[0];

    public String[] getOptions() {
        return options;
    }

    public void setOptions(String[] options) {
        this.options = options;
    }

    public Integer[] getChecked() {
        return checked;
    }

    public void setChecked(Integer[] checked) {
        this.checked = checked;
    }
}
