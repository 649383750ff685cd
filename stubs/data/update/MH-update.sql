-- Newer content the replacement update server offers. Made from the project root with:
--   rm -f stubs/data/update/MH.sqlite && cat src/main/sql/MH.sql stubs/data/update/MH-update.sql | /usr/bin/sqlite3 stubs/data/update/MH.sqlite
update appstate set value = '2' where name = 'version';
update exercises set title = 'Barbell Bench Press' where id = 1;
insert into exercises values (7, 'Overhead Press', 45, 5, 20, 95, 45, 10, 'ohpress1.png', 0);
insert into droidimages values (7, 1, 'Hold the bar at your shoulders, elbows under it.', 'ohpress1.png');
insert into droidimages values (7, 2, 'Press the bar overhead until your arms are straight.', 'ohpress2.png');
insert into einw values (7, 1, 7, 4, 0, null, 3, 10, '10');
insert into bodyParts values ('Shoulders', null, 7);
