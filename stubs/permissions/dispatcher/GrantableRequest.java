// Stand-in (replacement) for PermissionsDispatcher's GrantableRequest (permissions.dispatcher),
// not served by any registry here: a pending permission-gated action that is run once the
// permission is granted. Only grant(), the one member the app uses.
package permissions.dispatcher;

public interface GrantableRequest {
    void grant();
}
