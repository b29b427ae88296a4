CREATE TABLE venues (Id INTEGER PRIMARY KEY, Title TEXT, Subtitle TEXT, TitleOrder TEXT, Latitude REAL, Longitude REAL, DetailViewType INTEGER, NbObjects INTEGER, Rateable INTEGER);
CREATE TABLE performances (Id INTEGER PRIMARY KEY, Title TEXT, Subtitle TEXT, TitleOrder TEXT, VenueId INTEGER, StartTime INTEGER);
CREATE TABLE object_tags (TypeId INTEGER, ObjectId INTEGER, TagId INTEGER);
