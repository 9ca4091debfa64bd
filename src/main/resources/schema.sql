create table t_leave (
	id varchar(64) primary key,
	applicant varchar(64),
	days int,
	start_date date,
	reason varchar(200),
	phone varchar(32),
	org_id varchar(64),
	status varchar(32),
	updated_at timestamp,
	remark varchar(200)
);
