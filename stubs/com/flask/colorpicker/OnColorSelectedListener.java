package com.flask.colorpicker;

/**
 * Stand-in for the colour picker library's listener: it receives the colour chosen on a
 * ColorPickerView.
 */
public interface OnColorSelectedListener {

    void onColorSelected(int selectedColor);
}
