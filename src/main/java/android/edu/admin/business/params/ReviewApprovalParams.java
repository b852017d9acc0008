/*
 * Request parameters with an approval flag, an ID and a reason; the constructor takes the flag
 * first.
 */
package android.edu.admin.business.params;

public class ReviewApprovalParams {
    public String id;
    public String reason;
    public boolean approval;

    public ReviewApprovalParams(boolean approval, String id, String reason) {
        this.approval = approval;
        this.id = id;
        this.reason = reason;
    }
}
