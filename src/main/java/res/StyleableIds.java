/*
 * Re-exports the R.styleable arrays and attribute indices of six custom views as static fields,
 * for use as obtainStyledAttributes(attrs, StyleableIds.X) followed by TypedArray getters at
 * StyleableIds.X_attr. Each field is a direct copy of the R.styleable member with the same name;
 * nothing is mapped or calculated here.
 */
package res;

import com.lornenex.pro.dvr.app.R;

/** The watermark views' styleables (attrs_watermark.xml) under the name the views read them by. */
public class StyleableIds {
    /**
     * Only this package and subclasses can call the constructor; all fields are static, so no
     * instance is needed to read them.
     */
    protected StyleableIds() {
    }

    /**
     * This is the same array object as R.styleable.CompassMapView, not a copy, so its attribute
     * ids must not be changed in place. It is what goes to obtainStyledAttributes, and it fixes
     * the positions that the indices below refer to.
     */
    public static final int[] CompassMapView = R.styleable.CompassMapView;
    /**
     * Each int field is a position in its view's array, not an attribute resource id. It belongs
     * in TypedArray calls such as getColor(index, default), and passed where an id is expected it
     * selects the wrong attribute.
     */
    public static final int CompassMapView_border_color = R.styleable.CompassMapView_border_color;
    public static final int CompassMapView_border_width = R.styleable.CompassMapView_border_width;
    public static final int CompassMapView_circle_background_color = R.styleable.CompassMapView_circle_background_color;
    /**
     * circle_background_color and circle_padding also appear under GSensorSignView and SlopeView.
     * Each field indexes only its own view's array, so an index is valid only with the TypedArray
     * obtained from the matching array.
     */
    public static final int CompassMapView_circle_padding = R.styleable.CompassMapView_circle_padding;
    public static final int CompassMapView_direction_text_size = R.styleable.CompassMapView_direction_text_size;
    public static final int CompassMapView_marker_line_color = R.styleable.CompassMapView_marker_line_color;
    public static final int CompassMapView_marker_line_height = R.styleable.CompassMapView_marker_line_height;
    public static final int CompassMapView_marker_line_selected_color = R.styleable.CompassMapView_marker_line_selected_color;
    public static final int CompassMapView_marker_line_width = R.styleable.CompassMapView_marker_line_width;
    public static final int CompassMapView_rotation = R.styleable.CompassMapView_rotation;
    /**
     * DashboardView starts a new styleable. Its indices count from the start of this array,
     * independently of CompassMapView's, so fields in different groups can hold equal numbers.
     */
    public static final int[] DashboardView = R.styleable.DashboardView;
    public static final int DashboardView_air_pressure_inner_background_color = R.styleable.DashboardView_air_pressure_inner_background_color;
    public static final int DashboardView_air_pressure_line_width = R.styleable.DashboardView_air_pressure_line_width;
    public static final int DashboardView_air_pressure_outer_background_color = R.styleable.DashboardView_air_pressure_outer_background_color;
    public static final int DashboardView_air_throttle_background_color = R.styleable.DashboardView_air_throttle_background_color;
    public static final int DashboardView_brake_inner_background_color = R.styleable.DashboardView_brake_inner_background_color;
    public static final int DashboardView_brake_outer_background_color = R.styleable.DashboardView_brake_outer_background_color;
    public static final int DashboardView_inner_arc_background_color = R.styleable.DashboardView_inner_arc_background_color;
    public static final int DashboardView_inner_arc_text_color = R.styleable.DashboardView_inner_arc_text_color;
    public static final int DashboardView_inner_arc_text_size = R.styleable.DashboardView_inner_arc_text_size;
    public static final int DashboardView_inner_arc_width = R.styleable.DashboardView_inner_arc_width;
    public static final int DashboardView_outer_arc_background_color = R.styleable.DashboardView_outer_arc_background_color;
    /**
     * GSensorSignView shares several attribute names with GSensorView and the other views; sharing
     * a name does not mean sharing an index.
     */
    public static final int[] GSensorSignView = R.styleable.GSensorSignView;
    public static final int GSensorSignView_circle_background_color = R.styleable.GSensorSignView_circle_background_color;
    public static final int GSensorSignView_circle_inner_line_color = R.styleable.GSensorSignView_circle_inner_line_color;
    public static final int GSensorSignView_circle_inner_line_width = R.styleable.GSensorSignView_circle_inner_line_width;
    public static final int GSensorSignView_circle_padding = R.styleable.GSensorSignView_circle_padding;
    public static final int GSensorSignView_dot_color = R.styleable.GSensorSignView_dot_color;
    public static final int GSensorSignView_dot_radius = R.styleable.GSensorSignView_dot_radius;
    /**
     * When a layout leaves one of these attributes out, the TypedArray getter returns the default
     * argument given at that index, so a layout need not set every entry.
     */
    public static final int[] GSensorSpeedProgress = R.styleable.GSensorSpeedProgress;
    public static final int GSensorSpeedProgress_circle_down_progress_color = R.styleable.GSensorSpeedProgress_circle_down_progress_color;
    public static final int GSensorSpeedProgress_circle_inner_line_color = R.styleable.GSensorSpeedProgress_circle_inner_line_color;
    public static final int GSensorSpeedProgress_circle_inner_line_width = R.styleable.GSensorSpeedProgress_circle_inner_line_width;
    public static final int GSensorSpeedProgress_circle_inner_progress_bar_width = R.styleable.GSensorSpeedProgress_circle_inner_progress_bar_width;
    public static final int GSensorSpeedProgress_circle_outer_line_color = R.styleable.GSensorSpeedProgress_circle_outer_line_color;
    public static final int GSensorSpeedProgress_circle_outer_line_width = R.styleable.GSensorSpeedProgress_circle_outer_line_width;
    public static final int GSensorSpeedProgress_circle_padding = R.styleable.GSensorSpeedProgress_circle_padding;
    public static final int GSensorSpeedProgress_circle_up_progress_color = R.styleable.GSensorSpeedProgress_circle_up_progress_color;
    public static final int GSensorSpeedProgress_inner_value_text_size = R.styleable.GSensorSpeedProgress_inner_value_text_size;
    public static final int GSensorSpeedProgress_speed_text_color = R.styleable.GSensorSpeedProgress_speed_text_color;
    public static final int GSensorSpeedProgress_speed_text_size = R.styleable.GSensorSpeedProgress_speed_text_size;
    public static final int GSensorSpeedProgress_speed_unit_text_color = R.styleable.GSensorSpeedProgress_speed_unit_text_color;
    public static final int GSensorSpeedProgress_speed_unit_text_size = R.styleable.GSensorSpeedProgress_speed_unit_text_size;
    /**
     * GSensorView's indices come from its own, smaller array. GSensorView_dot_color is not
     * interchangeable with GSensorSignView_dot_color, even where the two numbers happen to match.
     */
    public static final int[] GSensorView = R.styleable.GSensorView;
    public static final int GSensorView_circle_inner_line_color = R.styleable.GSensorView_circle_inner_line_color;
    public static final int GSensorView_circle_inner_line_width = R.styleable.GSensorView_circle_inner_line_width;
    public static final int GSensorView_dot_color = R.styleable.GSensorView_dot_color;
    public static final int GSensorView_dot_radius = R.styleable.GSensorView_dot_radius;
    /**
     * Like the others, SlopeView's text_title and text_value entries are only positions; the type
     * of each attribute is set in the styleable declaration, not here.
     */
    public static final int[] SlopeView = R.styleable.SlopeView;
    public static final int SlopeView_circle_background_color = R.styleable.SlopeView_circle_background_color;
    public static final int SlopeView_circle_down_progress_color = R.styleable.SlopeView_circle_down_progress_color;
    public static final int SlopeView_circle_inner_line_color = R.styleable.SlopeView_circle_inner_line_color;
    public static final int SlopeView_circle_inner_line_width = R.styleable.SlopeView_circle_inner_line_width;
    public static final int SlopeView_circle_inner_progress_bar_width = R.styleable.SlopeView_circle_inner_progress_bar_width;
    public static final int SlopeView_circle_outer_line_color = R.styleable.SlopeView_circle_outer_line_color;
    public static final int SlopeView_circle_outer_line_width = R.styleable.SlopeView_circle_outer_line_width;
    public static final int SlopeView_circle_padding = R.styleable.SlopeView_circle_padding;
    public static final int SlopeView_circle_up_progress_color = R.styleable.SlopeView_circle_up_progress_color;
    public static final int SlopeView_inner_down_text_title = R.styleable.SlopeView_inner_down_text_title;
    public static final int SlopeView_inner_down_text_value = R.styleable.SlopeView_inner_down_text_value;
    public static final int SlopeView_inner_title_text_size = R.styleable.SlopeView_inner_title_text_size;
    public static final int SlopeView_inner_up_text_title = R.styleable.SlopeView_inner_up_text_title;
    public static final int SlopeView_inner_up_text_value = R.styleable.SlopeView_inner_up_text_value;
    public static final int SlopeView_inner_value_text_size = R.styleable.SlopeView_inner_value_text_size;
    public static final int SlopeView_marker_line_color = R.styleable.SlopeView_marker_line_color;
    /**
     * After reading at these indices the caller must recycle the TypedArray, because nothing in
     * this class obtains or recycles one.
     */
    public static final int SlopeView_marker_line_width = R.styleable.SlopeView_marker_line_width;
}
