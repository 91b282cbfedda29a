/*
 * Holds one skill-training entry: its dates, training department and content, audit fields, and a
 * link to a job recruitment by id. The two non-accessor methods compare and check only the four
 * core fields (start date, end date, department, content). Neither reads the audit fields, the ids
 * or isNull.
 */
package com.valnovo.fujinfamily.bean;

import java.util.Date;

public class SkillTraining {

	private Long skillTrainingId;

	private Date startDate;

	private Date endDate;

	private String trainingDept;

	private String trainingContent;

	private String creater;
	
	private String ownerDept;

	private String modifyUser;

	private Date modifyDate;

	private Date createDate;
	
	private Long jobRecruitId;
	
	private String isEnable;
	
	/**
	 * Plain flag that starts false and is set only through setNull; this class never derives it
	 * from the other fields.
	 */
	private boolean isNull;
	public boolean isNull() {
		return isNull;
	}

	public void setNull(boolean isNull) {
		this.isNull = isNull;
	}
	
	
		/**
		 * The parameter type is SkillTraining, so this overloads Object.equals rather than
		 * overriding it, and collections that call equals(Object) do not reach it. It returns true
		 * only when, for each of the four core fields, both sides are null or both are equal.
		 */
		public boolean equals(SkillTraining skillTraining){

			
			if(skillTraining.getStartDate() != null){
				// When this side is null, the argument's non-null value is compared against an
				// empty string instead. That comparison fails, so one null side against one
				// non-null side returns false.
				if(!skillTraining.getStartDate().equals(startDate == null ? "":startDate))
					return false;
			}else{
				if(startDate != null)
					return false;
			}
			if(skillTraining.getEndDate() != null){
				if(!skillTraining.getEndDate().equals(endDate == null ? "":endDate))
					return false;
			}else{
				if(endDate != null)
					return false;
			}
			
			if(skillTraining.getTrainingDept() != null){
				if(!skillTraining.getTrainingDept().equals(trainingDept == null ? "":trainingDept))
					return false;
			}else{
				if(trainingDept != null)
					return false;
			}
			
			if(skillTraining.getTrainingContent()!= null){
				if(!skillTraining.getTrainingContent().equals(trainingContent==null ? "" : trainingContent))
				return false;
			}else{
				if(trainingContent != null)
					return false;
			}
			return true;//全相同
		}
	
	/**
	 * Looks only at the argument, never at this instance's fields. Returns true as soon as any of
	 * start date, end date, training department or training content is missing (null, or an empty
	 * string for the two text fields), and false when all four are present.
	 */
	public boolean isKong(SkillTraining skillTraining){
		if(skillTraining.getStartDate() == null || "".equals(skillTraining.getStartDate()))
			return true;
		if(skillTraining.getEndDate() == null ||"".equals(skillTraining.getEndDate()))
			return true;
		if(skillTraining.getTrainingDept() == null || "".equals(skillTraining.getTrainingDept()))
			return true;
		if(skillTraining.getTrainingContent() == null || "".equals(skillTraining.getTrainingContent()))
			return true;
		return false;
		}
	
	public Date getCreateDate() {
		return createDate;
	}

	public String getCreater() {
		return creater;
	}

	public Date getEndDate() {
		return endDate;
	}




	public String getIsEnable() {
		return isEnable;
	}




	public Long getJobRecruitId() {
		return jobRecruitId;
	}

	
	




	public Date getModifyDate() {
		return modifyDate;
	}

	


	public String getModifyUser() {
		return modifyUser;
	}


	public String getOwnerDept() {
		return ownerDept;
	}

	public Long getSkillTrainingId() {
		return skillTrainingId;
	}

	public Date getStartDate() {
		return startDate;
	}

	public String getTrainingContent() {
		return trainingContent;
	}

	public String getTrainingDept() {
		return trainingDept;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public void setCreater(String creater) {
		this.creater = creater;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}




	public void setIsEnable(String isEnable) {
		this.isEnable = isEnable;
	}




	public void setJobRecruitId(Long jobRecruitId) {
		this.jobRecruitId = jobRecruitId;
	}





	public void setModifyDate(Date modifyDate) {
		this.modifyDate = modifyDate;
	}

	
	

	public void setModifyUser(String modifyUser) {
		this.modifyUser = modifyUser;
	}

	public void setOwnerDept(String ownerDept) {
		this.ownerDept = ownerDept;
	}

	public void setSkillTrainingId(Long skillTrainingId) {
		this.skillTrainingId = skillTrainingId;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public void setTrainingContent(String trainingContent) {
		this.trainingContent = trainingContent;
	}

	public void setTrainingDept(String trainingDept) {
		this.trainingDept = trainingDept;
	}

}
