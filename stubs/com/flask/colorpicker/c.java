package com.flask.colorpicker;

/**
 * Stand-in for the colour picker library's listener under the name the app uses: a(int)
 * receives the colour chosen on a ColorPickerView.
 */
public interface c {

    void a(int selectedColor);
}
