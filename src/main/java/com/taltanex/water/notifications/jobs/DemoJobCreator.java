/*
 * Maps both notification job tags to a new ShowNotificationJob, which then branches on the tag
 * itself; any other tag returns null, so no job is created.
 */
package com.taltanex.water.notifications.jobs;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;

public class DemoJobCreator implements JobCreator {

    @Override
    public Job create(String tag) {
        switch (tag) {
            case ShowNotificationJob.TAG: {
                return new ShowNotificationJob();
            }
            case ShowNotificationJob.TAG_NOTIFICATION: {
                return new ShowNotificationJob();
            }
            default:
                return null;
        }
    }
}
