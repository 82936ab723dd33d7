// Stand-in for PermissionsDispatcher's runtime interface permissions.dispatcher.PermissionRequest
// (the PermissionsDispatcher runtime is not served by any registry here).
package permissions.dispatcher;

public interface PermissionRequest {

    void proceed();

    void cancel();
}
