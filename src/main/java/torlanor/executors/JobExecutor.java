/*
 * Asynchronous job-running contract: a request DTO yields a stage that completes with a response
 * DTO.
 */
package torlanor.executors;

import java.util.concurrent.CompletionStage;

import torlanor.dtos.jobexecution.JobExecutionRequestDTO;
import torlanor.dtos.jobexecution.JobExecutionResponseDTO;

public interface JobExecutor {
   CompletionStage<JobExecutionResponseDTO> executeJob(JobExecutionRequestDTO jobExecutionDetails);
}
