/*
 * Makes three separate radio buttons act as one group and remembers the index, 0 to 2, of the
 * checked one. Each button's listener unchecks the previously selected button, records its own
 * index when it becomes checked, and applies its own state. setChecked fires these listeners only
 * when the state actually changes, which stops the cascade after one step.
 */
package com.controller;

import android.widget.CompoundButton;
import android.widget.RadioButton;

public class RadioBtnController {

    private RadioButton firstRB, secondB, thirdRB;
    private int selectedNum;

    public RadioBtnController(RadioButton firstRB, RadioButton secondB, RadioButton thirdRB) {


        this.firstRB = firstRB;
        this.secondB = secondB;
        this.thirdRB = thirdRB;

        // The initial checks run before the listeners are attached, so the first button starts
        // checked and selectedNum starts at 0 without any callbacks.
        selectedNum = 0;

        selectRB(selectedNum, true);
        selectRB(1, false);
        selectRB(2, false);


        this.firstRB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Tapping the second button while the first is selected unchecks the first. The
                // first button's listener then finds nothing to change, and selectedNum becomes 1.
                selectRB(selectedNum, false);
                if (isChecked) {
                    selectedNum = 0;
                }
                selectRB(0, isChecked);
            }
        });

        this.secondB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                selectRB(selectedNum, false);
                if (isChecked) {
                    selectedNum = 1;
                }
                selectRB(1, isChecked);
            }
        });


        this.thirdRB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                selectRB(selectedNum, false);
                if (isChecked) {
                    selectedNum = 2;
                }
                selectRB(2, isChecked);

            }
        });

    }

    /**
     * Indices outside 0 to 2 are ignored. Calling this with select set to true goes through the
     * listeners, so it also updates selectedNum.
     */
    public void selectRB(int btnNum, boolean select) {
        switch (btnNum) {
            case 0:
                firstRB.setChecked(select);
                break;
            case 1:
                secondB.setChecked(select);
                break;
            case 2:
                thirdRB.setChecked(select);
                break;
        }

    }

    public int getSelectedNum() {
        return selectedNum;
    }


}
