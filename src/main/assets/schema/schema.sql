CREATE TABLE definePaperMessage (defineDate TEXT, defineId TEXT, shareNum TEXT, gradle TEXT, subject TEXT, type TEXT, paperNum INTEGER, imgs TEXT, urls TEXT, status TEXT, setMessage TEXT, width INTEGER, height INTEGER, paperType TEXT, teacherId TEXT, paperName TEXT);
CREATE TABLE topicMessage (defineDate TEXT, topicNum TEXT, topicScore TEXT, topicRect TEXT, paperIndex INTEGER, type TEXT, sth TEXT, objectiveDefineWay INTEGER, object TEXT);
CREATE TABLE smallTopicMessage (defineDate TEXT, topicNum TEXT, topicScore TEXT, topicRect TEXT, paperIndex INTEGER, type TEXT, sth TEXT, correctStatus INTEGER, object TEXT);
CREATE TABLE markPaperMessage (markDate TEXT PRIMARY KEY, defineDate TEXT, gradle TEXT, class TEXT, subject TEXT, type TEXT, paperindex INTEGER, studentid INTEGER, teacherId TEXT, paperid TEXT);
CREATE TABLE studentScoreMessage (markDate TEXT, studentId TEXT, studentScores TEXT, totalScore REAL, status TEXT DEFAULT '0');
CREATE TABLE markOrderMessage (orders TEXT, markdate TEXT, pageIndex INTEGER);
CREATE TABLE pathMessage (points TEXT, studentId TEXT, markDate TEXT, times INTEGER, smallTopicIndex TEXT, pageindex INTEGER, upload TEXT);
