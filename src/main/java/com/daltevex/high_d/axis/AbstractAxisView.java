/*
 * Base for axis views: it pairs an axis model with a range slider view and drives the slider from
 * the model's interval.
 */
package com.daltevex.high_d.axis;

import com.daltevex.slider.BoundedIntervalRangeSliderAdapter;
import com.daltevex.slider.RangeSliderModel;
import com.daltevex.slider.RangeSliderView;

public abstract class AbstractAxisView<Component, Row, C> implements AxisView<Component> {

    private AxisModel<Row, C> model;

    protected RangeSliderModel rangeSliderModel;
    protected RangeSliderView<Component> rangeSliderView;

    public AbstractAxisView(RangeSliderView<Component> rangeSliderView) {
        this.rangeSliderView = rangeSliderView;
    }

    public AxisModel getModel() {
        return model;
    }

    /**
     * Each call wraps the new model's interval in a fresh adapter and installs it in the slider
     * view; the model must not be null, since its interval is read at once.
     */
    public void setModel(final AxisModel<Row, C> model) {
        this.model = model;

        this.rangeSliderModel = new BoundedIntervalRangeSliderAdapter(model.getInterval());

        rangeSliderView.setModel(rangeSliderModel);
    }
}
