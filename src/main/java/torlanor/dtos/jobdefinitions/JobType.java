package torlanor.dtos.jobdefinitions;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.Arrays;

/**
 * Represents different types of jobs that can be executed using job scheduler service
 */
public enum JobType
{

    JOB_ORDERS_PULL("ORDERS_PULL", "Orders", JobOwner.TRACKI8_DATA_INTEGRATIONS),
    JOB_PRODUCTION_PUSH("PRODUCTION_PUSH", "Production", JobOwner.TRACKI8_DATA_INTEGRATIONS);

    // Enum key used for serializing/deserializing
    private final String key;

    // Display name
    public final String displayName;

    // Owner of the job
    public final JobOwner jobOwner;

    JobType(String key,
            String displayName,
            JobOwner jobOwner)
    {
        this.key = key;
        this.displayName = displayName;
        this.jobOwner = jobOwner;
    }

    /**
     * Serialized as the key rather than the enum name, so JSON carries "ORDERS_PULL" and fromKey
     * reads it back.
     */
    @JsonValue
    @Override
    public String toString()
    {
        return key;
    }

    @JsonCreator
    public static JobType fromKey(String key) {
        // Key match ignores case. A null or unknown key matches nothing, and get() throws
        // NoSuchElementException.
        return Arrays.stream(JobType.values()).filter(type -> type.key.equalsIgnoreCase(key)).findFirst().get();
    }

}
