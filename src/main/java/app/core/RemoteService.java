package app.core;

import android.os.IInterface;

/**
 * An installer session handed to its client as a binder (ShareSession is the server side).
 */
public interface RemoteService extends IInterface {
}
