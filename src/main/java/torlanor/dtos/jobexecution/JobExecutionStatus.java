/*
 * Status of a job run whose key is its JSON form: toString writes the key and fromKey maps it back
 * without regard to case. displayName has a Lombok getter for human-readable text.
 */
package torlanor.dtos.jobexecution;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.Arrays;

import lombok.Getter;

/**
 * Represents status of a job run
 */
public enum JobExecutionStatus
{
    ACKNOWLEDGED("ACKNOWLEDGED","Acknowledged"),
    DISPATCH_FAILED("DISPATCH_FAILED","Dispatch Failed"),
    IN_PROGRESS("IN_PROGRESS","In Progress"),
    COMPLETED("COMPLETED","Completed"),
    FAILED("FAILED","Failed");

    private final String key;
    @Getter
    private final String displayName;

    JobExecutionStatus(String key,
                       String displayName)
    {
        this.key = key;
        this.displayName = displayName;
    }

    @JsonValue
    @Override
    public String toString()
    {
        return key;
    }

    @JsonCreator
    public static JobExecutionStatus fromKey(String status)
    {
        // For example, "completed" gives COMPLETED. A string that matches no key, or null, leaves
        // the stream empty, so get() throws NoSuchElementException.
        return Arrays.stream(JobExecutionStatus.values()).filter(jobExecutionStatus -> jobExecutionStatus.key.equalsIgnoreCase(status)).findFirst().get();
    }

}
