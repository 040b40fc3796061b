/* Stand-in for the ad service: no ad SDK ships, so it shows no ad and reports each ad closed at once. */
package ad

import android.app.Activity
import android.view.ViewGroup

object AdService {

    /** Shows an ad in container, or as a popup when it is null; calls onClose once the ad closes. */
    fun show(activity: Activity, container: ViewGroup?, onClose: () -> Unit) = onClose()
}
