// Stand-in for PermissionsDispatcher's runtime interface permissions.dispatcher.GrantableRequest
// (the PermissionsDispatcher runtime is not served by any registry here).
package permissions.dispatcher;

public interface GrantableRequest extends PermissionRequest {

    void grant();
}
