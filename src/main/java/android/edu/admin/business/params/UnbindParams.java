/*
 * Request parameters pairing an unbind ID with an int unbind type.
 */
package android.edu.admin.business.params;

public class UnbindParams {

    public UnbindParams(String unbindID, int unbindType) {
        this.unbindID = unbindID;
        this.unbindType = unbindType;
    }

    public String unbindID;
    public int unbindType;

}
