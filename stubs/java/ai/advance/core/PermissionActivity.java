// Stands in for the Advance.AI SDK (vendor library with native code, not available): plain stand-in, members the app calls only.
package ai.advance.core;

import android.content.pm.PackageManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

/** An activity that needs runtime permissions; subclasses ask for them and get told the outcome. */
public abstract class PermissionActivity extends AppCompatActivity {

    public abstract String[] getRequiredPermissions();

    public abstract void onPermissionGranted();

    public abstract void onPermissionRefused();

    public abstract void requestPermissions();

    public boolean allPermissionsGranted() {
        for (String permission : getRequiredPermissions()) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
