package torlanor.dtos.jobdefinitions;

/**
 * Owners (teams) of jobs
 */
public enum JobOwner
{

    /**
     * Team managing data integrations
     */
    TRACKI8_DATA_INTEGRATIONS,

    /**
     * Team managing the reports backend
     */
    TRACKI8_REPORTS_BACKEND
}
