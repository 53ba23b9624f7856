/*
 * Immutable response that reports the status of one execution for a versioned job metadata id.
 * Only the id and the status are required. Details and error message may be null, and NON_NULL
 * then leaves them out of the JSON. Jackson rebuilds the object with the nested builder and
 * ignores unknown properties.
 */
package torlanor.dtos.jobexecution;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import torlanor.iddefinitions.JobMetadataIdDefinitions;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.NonNull;
import lombok.Value;

/**
 * Represents the response for a given job execution
 */
@Value
@Builder
@AllArgsConstructor
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonDeserialize(builder = JobExecutionResponseDTO.JobExecutionResponseDTOBuilder.class)
public class JobExecutionResponseDTO
{

    /**
     * Metadata id to which this response corresponds
     */
    @NonNull
    JobMetadataIdDefinitions.VersionedJobMetadataId versionedJobMetadataId;

    @NonNull
    JobExecutionStatus status;

    String executionDetails;

    String errorMessage;

    /**
     * An empty prefix lets JSON property names map directly onto the builder's methods.
     */
    @JsonPOJOBuilder(withPrefix = "", buildMethodName = "build")
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class JobExecutionResponseDTOBuilder{}
}
