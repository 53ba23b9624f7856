/*
 * Immutable request that carries everything needed to schedule one job execution: the request id,
 * the versioned job metadata, the calling client, the job type, the scheduled time and the
 * execution time config. Lombok generates getters, a builder and an all-args constructor, and
 * @NonNull makes all six fields reject null when the object is built. Jackson reads it through the
 * nested builder, ignores unknown properties, and leaves null fields out when writing.
 */
package torlanor.dtos.jobexecution;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import torlanor.dtos.jobdefinitions.JobType;
import torlanor.iddefinitions.JobMetadataIdDefinitions;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.NonNull;
import lombok.Value;

import n_planning_tool_dtos.monitoring.RequestId;
import torlanor.utils.serializationutils.DateTimeSerializationUtils;

import org.joda.time.DateTime;

/**
 * Represents a Job Execution request to schedule a job
 */
@Value
@Builder
@AllArgsConstructor
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonDeserialize(builder = JobExecutionRequestDTO.JobExecutionRequestDTOBuilder.class)
public class JobExecutionRequestDTO
{

    @NonNull
    RequestId requestId;

    /**
     * Versioned id of the job metadata this execution belongs to
     */
    @NonNull
    JobMetadataIdDefinitions.VersionedJobMetadataId versionedJobMetadataId;

    /**
     * Client which created this request
     */
    @NonNull
    String clientId;

    @NonNull
    JobType jobType;

    /**
     * The scheduled time is written to JSON as an epoch value and read back from one by these
     * serialization utils.
     */
    @JsonSerialize(using = DateTimeSerializationUtils.DateTimeAsEpochSerializer.class)
    @JsonDeserialize(using = DateTimeSerializationUtils.DateTimeFromEpochDeserializer.class)
    @NonNull
    DateTime scheduledTime;


    /**
     * Config used to calculate execution time of job for execution
     */
    @NonNull
    JobExecutionTimeConfigDTOs.JobExecutionTimeConfig executionTimeConfig;

    /**
     * An empty prefix makes Jackson call builder methods named exactly like the fields, such as
     * clientId(...), and then build(), which runs the null checks.
     */
    @JsonPOJOBuilder(withPrefix = "", buildMethodName = "build")
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class JobExecutionRequestDTOBuilder { }
}
