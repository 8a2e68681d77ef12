package radio.navigation;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

/** Navigation that ignores an action the current destination does not have (e.g. a second tap while leaving). */
public final class NavigationHelper {

    private NavigationHelper() {
    }

    public static void navigate(NavController navController, int actionId) {
        NavDestination current = navController.getCurrentDestination();
        if (current != null && current.getAction(actionId) != null) {
            navController.navigate(actionId);
        }
    }
}
