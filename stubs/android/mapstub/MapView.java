/*
 * Stand-in for a map SDK's MapView (the map renderer the driver-position screen draws on). A renderer is not
 * rebuilt: this plain view only writes the marker's title and coordinates as text.
 */
package mapstub;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MapView extends TextView {
	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Shows one marker (replacing any earlier one). */
	public void setMarker(double latitude, double longitude, String title) {
		setText(title + "\n" + latitude + ", " + longitude);
	}
}
